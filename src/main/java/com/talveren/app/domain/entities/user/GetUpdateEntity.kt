/*
 * Holds nullable update and force flags plus a feature string, so absent values stay
 * distinguishable.
 */
package com.talveren.app.domain.entities.user

data class GetUpdateEntity(val shouldUpdate: Boolean?, val shouldForce : Boolean?, val feature : String?)
