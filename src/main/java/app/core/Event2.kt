package app.core

/** The view states name the one-shot [Event] also Event2: one type under both names. */
typealias Event2<T> = Event<T>
