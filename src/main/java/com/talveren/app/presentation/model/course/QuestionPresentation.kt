/*
 * Carries one question's display data across Android Parcel boundaries. writeToParcel writes every
 * field in a fixed order, and CREATOR.createFromParcel reads them back in that same order.
 * Content, options, dialogues, feedback and items are written and read by those types' own
 * writeToParcel and CREATOR, so a change in any of them shifts this stream too. The nullable lists
 * and feedback each start with a 1/0 presence int, and every list stores its size before its
 * elements. Examples are themselves QuestionPresentation values, so writing and reading recurse
 * through this same class.
 */
package com.talveren.app.presentation.model.course

import android.os.Parcel
import android.os.Parcelable
import com.talveren.app.domain.entities.course.QuestionType

/**
 * Parcelable data model for displaying a question.
 */
public data class QuestionPresentation(
    @JvmField
    public val id: String,
    @JvmField
    public val typeCode: QuestionType,
    @JvmField
    public val difficulty: Int,
    @JvmField
    public val instruction: String?,
    @JvmField
    public val tags: List<String>?,
    @JvmField
    public val content: List<QuestionContentPresentation>,
	@JvmField
	public val options: List<QuestionOptionPresentation>,
	@JvmField
	public val dialogues: List<DialoguePresentation>?,
	@JvmField
	public val feedback: FeedbackPresentation?,
	@JvmField
	public val examples: List<QuestionPresentation>?,
    @JvmField
    public val unitIndex: Int,
    @JvmField
    public val isExample: Boolean,
	@JvmField
	public val items: List<DialoguePresentation>?
) : Parcelable {
    
    /**
     * The Parcel holds no field names, so any field added, removed or reordered here must move to
     * the same position in createFromParcel, or every later read takes the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The enum is stored by constant name, so renaming a QuestionType constant makes older
        // parcels fail in valueOf on read.
        parcel.writeString(typeCode.name)
        parcel.writeInt(difficulty)
        parcel.writeString(instruction)
        // Parcel encodes a null string list itself and createStringArrayList returns null for it,
        // so tags needs no separate presence flag.
        parcel.writeStringList(tags)
        // The count comes before the elements so the reader knows how many nested records to take;
        // two options write 2, then both option records.
        parcel.writeInt(content.size)
        content.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(options.size)
        options.forEach { it.writeToParcel(parcel, 0) }
		// A present list writes 1, its size, then its elements, while null writes only 0; an empty
		// list writes 1 then 0, so it reads back as empty rather than null.
		if (dialogues != null) {
			parcel.writeInt(1)
			parcel.writeInt(dialogues.size)
			dialogues.forEach { it.writeToParcel(parcel, 0) }
		} else {
			parcel.writeInt(0)
		}
		if (feedback != null) {
			parcel.writeInt(1)
			feedback.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		// Each example writes its whole record, including its own examples, so nested examples are
		// written depth-first.
		if (examples != null) {
			parcel.writeInt(1)
			parcel.writeInt(examples.size)
			examples.forEach { it.writeToParcel(parcel, 0) }
		} else {
			parcel.writeInt(0)
		}
        parcel.writeInt(unitIndex)
        parcel.writeInt(if (isExample) 1 else 0)
		if (items != null) {
			parcel.writeInt(1)
			parcel.writeInt(items.size)
			items.forEach { it.writeToParcel(parcel, 0) }
		} else {
			parcel.writeInt(0)
		}
    }
    
    override fun describeContents(): Int = 0
    
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<QuestionPresentation> = object : Parcelable.Creator<QuestionPresentation> {
            override fun createFromParcel(parcel: Parcel): QuestionPresentation {
                val id = parcel.readString()
                val typeCode = QuestionType.valueOf(parcel.readString()!!)
                val difficulty = parcel.readInt()
                val instruction = parcel.readString()
                val tags = parcel.createStringArrayList()
                val contentSize = parcel.readInt()
                val content = ArrayList<QuestionContentPresentation>(contentSize)
                repeat(contentSize) {
                    content.add(QuestionContentPresentation.CREATOR.createFromParcel(parcel))
                }
                val optionsSize = parcel.readInt()
                val options = ArrayList<QuestionOptionPresentation>(optionsSize)
                repeat(optionsSize) {
                    options.add(QuestionOptionPresentation.CREATOR.createFromParcel(parcel))
                }
				val hasConversation = parcel.readInt() != 0
				val dialogues = if (hasConversation) {
					val dSize = parcel.readInt()
					val list = ArrayList<DialoguePresentation>(dSize)
					repeat(dSize) {
						list.add(DialoguePresentation.CREATOR.createFromParcel(parcel))
					}
					list
				} else null
				val hasFeedback = parcel.readInt() != 0
				val feedback = if (hasFeedback) FeedbackPresentation.CREATOR.createFromParcel(parcel) else null
				val hasExamples = parcel.readInt() != 0
				val examples = if (hasExamples) {
					val exSize = parcel.readInt()
					val list = ArrayList<QuestionPresentation>(exSize)
					repeat(exSize) {
						// Calling this same CREATOR reads each nested example, together with its
						// own nested examples, in the order writeToParcel wrote them.
						list.add(QuestionPresentation.CREATOR.createFromParcel(parcel))
					}
					list
				} else null
				val unitIndex = parcel.readInt()
				val isExample = parcel.readInt() != 0
			val hasItems = parcel.readInt() != 0
			val items = if (hasItems) {
				val sz = parcel.readInt()
				val list = ArrayList<DialoguePresentation>(sz)
				repeat(sz) { list.add(DialoguePresentation.CREATOR.createFromParcel(parcel)) }
				list
            } else null
			return QuestionPresentation(
				id!!,
				typeCode,
				difficulty,
				instruction,
				tags,
				content,
				options,
				dialogues,
				feedback,
				examples,
				unitIndex,
				isExample,
				items
                )
            }
            
            override fun newArray(size: Int): Array<QuestionPresentation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
