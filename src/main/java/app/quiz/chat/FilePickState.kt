package app.quiz.chat

import java.io.File
import kotlin.jvm.internal.Ref

/**
 * What FilePickCallback reads when it runs: the fragment to play on and the picked file, held in
 * a Ref so it can be set after the callback is made.
 */
class FilePickState(val fragment: ChatFragment, val fileRef: Ref.ObjectRef<File>)
