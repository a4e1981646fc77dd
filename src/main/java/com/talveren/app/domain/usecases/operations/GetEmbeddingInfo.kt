/*
 * Looks up oEmbed information for an embed URL through OperationsManager, with the URL resolved
 * against a base URL given alongside it.
 */
package com.talveren.app.domain.usecases.operations

import com.talveren.app.domain.OperationsManager
import com.talveren.app.domain.entities.oembed.OEmbedInfo
import com.talveren.app.domain.usecases.UseCase

import javax.inject.Inject

class GetEmbeddingInfo @Inject constructor(
    val operationsManager: OperationsManager
) : UseCase<GetEmbeddingInfo.Param, OEmbedInfo?>() {

    data class Param(val baseUrl: String, val embedUrl: String?)

    override fun execute(parameters: Param): OEmbedInfo? {
        /**
         * A null embedUrl yields null without calling the operations manager.
         */
        return parameters.embedUrl?.let {
            operationsManager.getOEmbedInfo(parameters.baseUrl, it)
        }
    }
}
