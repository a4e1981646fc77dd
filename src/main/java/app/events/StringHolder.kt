package app.events

// The first argument is accepted but not stored.
class StringHolder(label: String?, val value:String?)
