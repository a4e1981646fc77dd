package app.core.ui.text.format.dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A post's date as shown on its card, e.g. "14 Dec 2026". */
fun formatDate(date: Date): String = SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date)
