/*
 * Converts course, shop, payment and banner entities between domain and presentation models by
 * copying each field, with no dependencies and no shared state, so calls can come in any order.
 * Nested values go through the per-type methods. For example, toTransactionItemPresentation calls
 * toPurchasedItemEntity, which calls toShopItemPresentation, which calls
 * toAvailabilityPresentation, and the presentation-to-domain methods mirror that chain. The list
 * helpers handle null differently. toDialoguePresentations and toBannerItems return null for null
 * input, toShopItemPresentations and toShopPresentations return an empty list, and the question
 * list helpers take only non-null lists.
 */
package app.mapper

import com.talveren.app.domain.entities.QuestionAttemptResult
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.domain.entities.course.Feedback
import com.talveren.app.domain.entities.course.Question
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.domain.entities.payment.PurchasedItem
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.shop.Availability
import com.talveren.app.domain.entities.shop.Shop
import com.talveren.app.domain.entities.shop.ShopItem
import com.talveren.app.presentation.model.BannerItem
import com.talveren.app.presentation.model.PaytmDetailsPresentation
import com.talveren.app.presentation.model.TransactionItemPresentation
import com.talveren.app.presentation.model.course.DialoguePresentation
import com.talveren.app.presentation.model.course.FeedbackPresentation
import com.talveren.app.presentation.model.course.QuestionAttemptResultPresentation
import com.talveren.app.presentation.model.course.QuestionContentPresentation
import com.talveren.app.presentation.model.course.QuestionOptionPresentation
import com.talveren.app.presentation.model.course.QuestionPresentation
import com.talveren.app.presentation.model.shopdata.AvailabilityPresentation
import com.talveren.app.presentation.model.shopdata.PurchasedItem as PurchasedItemPresentation
import com.talveren.app.presentation.model.shopdata.ShopItemPresentation
import com.talveren.app.presentation.model.shopdata.ShopPresentation

import javax.inject.Inject

/**
 * Mapper for converting between domain entities and presentation models.
 */
class PresentationMapper @Inject constructor() {


    // --------------------------
    // Domain → Presentation
    // --------------------------

    fun toDialoguePresentation(dialogue: Dialogue) = DialoguePresentation(
        id = dialogue.id,
        audio = dialogue.audio,
        textSource = dialogue.textSource,
        textTarget = dialogue.textTarget,
        speakerName = dialogue.speakerName,
        speakerGender = dialogue.speakerGender,
        speakerImage = dialogue.speakerImage,
        chatBubbleColor = dialogue.chatBubbleColor
    )

    /**
     * Null input gives null rather than an empty list. Elements keep their order, and each one
     * goes through toDialoguePresentation.
     */
    fun toDialoguePresentations(list: List<Dialogue>?): List<DialoguePresentation>? =
        list?.map { toDialoguePresentation(it) }

    /**
     * The domain field videoThumbnail lands in thumbnail; every other field keeps its name, so a
     * rename on either side must be matched here.
     */
    fun toQuestionContentPresentation(content: QuestionContent) = QuestionContentPresentation(
        text = content.text,
        image = content.image,
        audio = content.audio,
        video = content.video,
        correctOptions = content.correctOptions,
        speakerName = content.speakerName,
        speakerGender = content.speakerGender,
        textColor = content.textColor,
        backgroundColor = content.backgroundColor,
        sourceText = content.sourceText,
        targetText = content.targetText,
        targetLanguage = content.targetLanguage,
        sourceLanguage = content.sourceLanguage,
        textTargetScript = content.textTargetScript,
        thumbnail = content.videoThumbnail
    )

    /**
     * Takes a non-null list, so an empty list maps to an empty list; toQuestionPresentation relies
     * on this for question.content.
     */
    fun toQuestionContentPresentations(list: List<QuestionContent>): List<QuestionContentPresentation> =
        list.map { toQuestionContentPresentation(it) }

    /**
     * Availability is converted only when present and otherwise stays null. The field list mirrors
     * toShopItem, which reverses this mapping.
     */
    fun toShopItemPresentation(item: ShopItem) = ShopItemPresentation(
        name = item.name,
        displayText = item.displayText,
        image = item.image,
        clickAction = item.clickAction,
        price = item.price,
        amount = item.amount,
        discount = item.discount,
        currency = item.currency,
        id = item.id,
        duration = item.duration,
        coins = item.coins,
        title = item.title,
        itemText = item.itemText,
        subtitle = item.subtitle,
        description = item.description,
        shopType = item.shopType,
        availability = item.availability?.let { toAvailabilityPresentation(it) },
        courseId = item.courseId
    )

    // A missing item yields a presentation with empty fields and a zero amount
    fun toShopItemPresentationOrEmpty(item: ShopItem?) = ShopItemPresentation(
        name = item?.name,
        displayText = item?.displayText,
        image = item?.image,
        clickAction = item?.clickAction,
        price = item?.price,
        amount = item?.amount ?: 0,
        discount = item?.discount,
        currency = item?.currency,
        id = item?.id,
        duration = item?.duration,
        coins = item?.coins,
        title = item?.title,
        itemText = item?.itemText,
        subtitle = item?.subtitle,
        description = item?.description,
        shopType = item?.shopType,
        availability = item?.availability?.let { toAvailabilityPresentation(it) },
        courseId = item?.courseId
    )

    /**
     * A null list becomes an empty list through orEmpty. Null elements are not dropped but become
     * placeholder items, so a list of [item, null] yields two presentations, the second with
     * amount 0 and every other field null.
     */
    fun toShopItemPresentations(list: List<ShopItem?>?): List<ShopItemPresentation> =
        list?.map { toShopItemPresentationOrEmpty(it) }.orEmpty()

    /**
     * Copies the date and hour values and their format fields unchanged; nothing is parsed or
     * checked here.
     */
    fun toAvailabilityPresentation(availability: Availability) = AvailabilityPresentation(
        startDate = availability.startDate,
        endDate = availability.endDate,
        startHour = availability.startHour,
        endHour = availability.endHour,
        hourFormat = availability.hourFormat,
        dateFormat = availability.dateFormat
    )

    /**
     * Returns the presentation PurchasedItem through its import alias. purchaseData is converted
     * through toShopItemPresentation only when present, so a null purchase stays null.
     */
    fun toPurchasedItemEntity(item: PurchasedItem) = PurchasedItemPresentation(
        bookingDate = item.bookingDate,
        bookingTime = item.bookingTime,
        purchaseData = item.purchaseData?.let { toShopItemPresentation(it) }
    )

    /**
     * Paytm details and the purchased item are converted only when present. All other fields,
     * including both payment ids and the coin fields, are copied as they are; toTransactionItem
     * reverses this.
     */
    fun toTransactionItemPresentation(item: TransactionItem) = TransactionItemPresentation(
        id = item.id,
        userId = item.userId,
        courseId = item.courseId,
        paymentMethod = item.paymentMethod,
        paymentStatus = item.paymentStatus,
        paytmOrderId = item.paytmOrderId,
        razorpayPaymentId = item.razorpayPaymentId,
        paytmPaymentDetails = item.paytmPaymentDetails?.let { toPaytmDetailsPresentation(it) },
        amount = item.amount,
        isFree = item.isFree,
        purchasedItem = item.purchasedItem?.let { toPurchasedItemEntity(it) },
        timestamp = item.timestamp,
        coinsTransactionStatus = item.coinsTransactionStatus,
        coinsAmount = item.coinsAmount
    )

    /**
     * Copies each field to the field of the same name one by one; toPaytmDetails does the
     * reverse, so both must change together.
     */
    fun toPaytmDetailsPresentation(d: PaytmDetails) = PaytmDetailsPresentation(
        TXNID = d.TXNID,
        BANKTXNID = d.BANKTXNID,
        ORDERID = d.ORDERID,
        TXNAMOUNT = d.TXNAMOUNT,
        STATUS = d.STATUS,
        TXNTYPE = d.TXNTYPE,
        GATEWAYNAME = d.GATEWAYNAME,
        RESPCODE = d.RESPCODE,
        RESPMSG = d.RESPMSG,
        BANKNAME = d.BANKNAME,
        MID = d.MID,
        PAYMENTMODE = d.PAYMENTMODE,
        REFUNDAMT = d.REFUNDAMT,
        TXNDATE = d.TXNDATE
    )

    /**
     * A null items list stays null here, because toShopItemPresentations is called only inside
     * let. A non-null list that holds null entries still comes back with placeholder items for
     * them.
     */
    fun toShopPresentation(shop: Shop) = ShopPresentation(
        displayText = shop.displayText,
        image = shop.image,
        id = shop.id,
        type = shop.type,
        clickAction = shop.clickAction,
        name = shop.name,
        slug = shop.slug,
        shopType = shop.shopType,
        items = shop.items?.let { toShopItemPresentations(it) }
    )

    /**
     * Null input gives an empty list, unlike toDialoguePresentations and toBannerItems, which keep
     * the null.
     */
    fun toShopPresentations(list: List<Shop>?): List<ShopPresentation> = list.orEmpty()
        .map { toShopPresentation(it) }

    /**
     * Content, options, dialogues and feedback go through their own mappers. The dialogues are
     * mapped twice into two separate lists with the same contents, dialogues and items. examples
     * is always null here, and feedback is always an object even when the question has none.
     */
    fun toQuestionPresentation(question: Question) = QuestionPresentation(
        id = question.id,
        typeCode = question.typeCode,
        difficulty = question.difficulty,
        instruction = question.instruction,
        tags = question.tags,
        content = toQuestionContentPresentations(question.content),
        options = toQuestionOptionPresentations(question.options),
        dialogues = toDialoguePresentations(question.dialogues),
        feedback = toFeedbackPresentation(question.feedback),
        examples = null,
        unitIndex = question.unitIndex,
        isExample = question.isExample,
        items = toDialoguePresentations(question.dialogues)
    )

    /**
     * The nested question goes through toQuestionPresentation, and attemptOptions uses the same
     * option mapper as the question's own options, so both lists have the same shape.
     */
    fun toQuestionAttemptResultPresentation(result: QuestionAttemptResult) =
        QuestionAttemptResultPresentation(
            question = toQuestionPresentation(result.question),
            isCorrect = result.isCorrect,
            attemptOptions = toQuestionOptionPresentations(result.attemptOptions),
            score = result.score
        )

    /**
     * The option's feedback is passed through as is rather than via toFeedbackPresentation.
     */
    fun toQuestionOptionPresentation(option: QuestionOption) = QuestionOptionPresentation(
        optionId = option.optionId,
        order = option.order,
        text = option.text,
        image = option.image,
        audio = option.audio,
        feedback = option.feedback
    )

    /**
     * Keeps the order of the options; an empty list gives an empty list.
     */
    fun toQuestionOptionPresentations(list: List<QuestionOption>) =
        list.map { toQuestionOptionPresentation(it) }

    /**
     * Accepts null and still returns an object whose correct and incorrect are both null, so
     * callers never receive a null FeedbackPresentation.
     */
    fun toFeedbackPresentation(feedback: Feedback?) = FeedbackPresentation(
        correct = feedback?.correct,
        incorrect = feedback?.incorrect,
    )

    /**
     * The entity field countDown maps to countdown; every other name matches one to one.
     */
    fun toBannerItem(bannerDetails: GetBannerDetailsEntity) = BannerItem(
        id = bannerDetails.id,
        image = bannerDetails.image,
        deepLink = bannerDetails.deepLink,
        order = bannerDetails.order,
        summary = bannerDetails.summary,
        coins = bannerDetails.coins,
        isActive = bannerDetails.isActive,
        validTill = bannerDetails.validTill,
        countdown = bannerDetails.countDown,
    )

     /**
      * Null input gives null, and each entity goes through toBannerItem in order.
      */
     fun toBannerItems(bannerDetails: List<GetBannerDetailsEntity>?) =
        bannerDetails?.map { toBannerItem(it) }

    // --------------------------
    // Presentation → Domain
    // --------------------------

    fun toTransactionItem(item: TransactionItemPresentation) = TransactionItem(
        id = item.id,
        userId = item.userId,
        courseId = item.courseId,
        paymentMethod = item.paymentMethod,
        paymentStatus = item.paymentStatus,
        paytmOrderId = item.paytmOrderId,
        razorpayPaymentId = item.razorpayPaymentId,
        paytmPaymentDetails = item.paytmPaymentDetails?.let { toPaytmDetails(it) },
        amount = item.amount,
        isFree = item.isFree,
        purchasedItem = item.purchasedItem?.let { toPurchasedItem(it) },
        timestamp = item.timestamp,
        coinsTransactionStatus = item.coinsTransactionStatus,
        coinsAmount = item.coinsAmount
    )

    /**
     * Reverses toPurchasedItemEntity; purchaseData goes back through toShopItem only when present.
     */
    fun toPurchasedItem(item: PurchasedItemPresentation) = PurchasedItem(
        bookingDate = item.bookingDate,
        bookingTime = item.bookingTime,
        purchaseData = item.purchaseData?.let { toShopItem(it) }
    )

    /**
     * Builds the same PurchasedItem as toPurchasedItem from the same three fields, so a field
     * change has to be made in both.
     */
    fun toDomainPurchasedItem(item: PurchasedItemPresentation) = PurchasedItem(
        bookingDate = item.bookingDate,
        bookingTime = item.bookingTime,
        purchaseData = item.purchaseData?.let { toShopItem(it) }
    )

    /**
     * Called from toTransactionItem only when the presentation carries Paytm details.
     */
    fun toPaytmDetails(d: PaytmDetailsPresentation) = PaytmDetails(
        TXNID = d.TXNID,
        BANKTXNID = d.BANKTXNID,
        ORDERID = d.ORDERID,
        TXNAMOUNT = d.TXNAMOUNT,
        STATUS = d.STATUS,
        TXNTYPE = d.TXNTYPE,
        GATEWAYNAME = d.GATEWAYNAME,
        RESPCODE = d.RESPCODE,
        RESPMSG = d.RESPMSG,
        BANKNAME = d.BANKNAME,
        MID = d.MID,
        PAYMENTMODE = d.PAYMENTMODE,
        REFUNDAMT = d.REFUNDAMT,
        TXNDATE = d.TXNDATE
    )

    /**
     * There is no null-tolerant counterpart to toShopItemPresentationOrEmpty. A placeholder built
     * from a null item maps back to a ShopItem with amount 0 and null fields, not to null.
     */
    fun toShopItem(item: ShopItemPresentation) = ShopItem(
        name = item.name,
        displayText = item.displayText,
        image = item.image,
        clickAction = item.clickAction,
        price = item.price,
        amount = item.amount,
        discount = item.discount,
        currency = item.currency,
        id = item.id,
        duration = item.duration,
        coins = item.coins,
        title = item.title,
        itemText = item.itemText,
        subtitle = item.subtitle,
        description = item.description,
        shopType = item.shopType,
        availability = item.availability?.let { toAvailability(it) },
        courseId = item.courseId
    )

    /**
     * Reverses toAvailabilityPresentation field for field; toShopItem calls it only when
     * availability is non-null.
     */
    fun toAvailability(availability: AvailabilityPresentation) = Availability(
        startDate = availability.startDate,
        endDate = availability.endDate,
        startHour = availability.startHour,
        endHour = availability.endHour,
        hourFormat = availability.hourFormat,
        dateFormat = availability.dateFormat
    )
}
