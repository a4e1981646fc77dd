/*
 * Formats a Date as text through the shared formatDate helper.
 */
package com.talveren.app.presentation.common.extensions

import app.core.ui.text.format.dates.formatDate
import java.util.Date

fun Date.format(): String = formatDate(this)
