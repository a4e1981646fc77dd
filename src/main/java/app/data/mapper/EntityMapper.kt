package app.data.mapper

import com.talveren.app.data.remote.responses.Booking
import com.talveren.app.data.remote.responses.BookingDataRequest
import com.talveren.app.data.remote.responses.BookingResponse
import com.talveren.app.data.remote.responses.CalenderItems
import com.talveren.app.data.remote.responses.CancelBookingResponse
import com.talveren.app.data.remote.responses.ChatItem
import com.talveren.app.data.remote.responses.ClaimRewardRequest
import com.talveren.app.data.remote.responses.ClaimRewardResponse
import com.talveren.app.data.remote.responses.CommentsCommunityResponse
import com.talveren.app.data.remote.responses.CommunityPostResponse
import com.talveren.app.data.remote.responses.Content
import com.talveren.app.data.remote.responses.Course
import com.talveren.app.data.remote.responses.CourseActivity
import com.talveren.app.data.remote.responses.CourseCommunity
import com.talveren.app.data.remote.responses.DictionaryWordResponse
import com.talveren.app.data.remote.responses.Docs
import com.talveren.app.data.remote.responses.GetBannerDetailsResponse
import com.talveren.app.data.remote.responses.GetChatItemResponse
import com.talveren.app.data.remote.responses.GetIntentName
import com.talveren.app.data.remote.responses.GetNotificationsResponse
import com.talveren.app.data.remote.responses.GetOutputContext
import com.talveren.app.data.remote.responses.GetRewardResponse
import com.talveren.app.data.remote.responses.GetRhythmChat
import com.talveren.app.data.remote.responses.GetUpdateResponse
import com.talveren.app.data.remote.responses.LanguageItemResponse
import com.talveren.app.data.remote.responses.Lesson
import com.talveren.app.data.remote.responses.Level
import com.talveren.app.data.remote.responses.LikesCommunityResponse
import com.talveren.app.data.remote.responses.ModuleUnit
import com.talveren.app.data.remote.responses.NotificationItem
import com.talveren.app.data.remote.responses.Offer
import com.talveren.app.data.remote.responses.OffersCategory
import com.talveren.app.data.remote.responses.OldUserState
import com.talveren.app.data.remote.responses.OperatorItemResponse
import com.talveren.app.data.remote.responses.OperatorPackageResponse
import com.talveren.app.data.remote.responses.OptionCommunityResponse
import com.talveren.app.data.remote.responses.PostMCQAnswerRequest
import com.talveren.app.data.remote.responses.PostPayment
import com.talveren.app.data.remote.responses.Question
import com.talveren.app.data.remote.responses.RedeemCoinResponse
import com.talveren.app.data.remote.responses.TalteLixRequest
import com.talveren.app.data.remote.responses.RedeemOperatorResponse
import com.talveren.app.data.remote.responses.RewardItemResponse
import com.talveren.app.data.remote.responses.RewardType
import com.talveren.app.data.remote.responses.Session
import com.talveren.app.data.remote.responses.Shop
import com.talveren.app.data.remote.responses.ShopCatagories
import com.talveren.app.data.remote.responses.ShopItem
import com.talveren.app.data.remote.responses.SpeechRecognitionResponse
import com.talveren.app.data.remote.responses.UploadCommunityData
import com.talveren.app.data.remote.responses.UserData
import com.talveren.app.data.remote.responses.UserDataRequest
import com.talveren.app.data.remote.responses.oembed.OEmbedResponse
import com.talveren.app.domain.entities.OldUser
import com.talveren.app.domain.entities.PagedData
import com.talveren.app.domain.entities.booking.BookingData
import com.talveren.app.domain.entities.booking.BookingDomain
import com.talveren.app.domain.entities.booking.BookingRequest
import com.talveren.app.domain.entities.booking.CancelBookingEntitity
import com.talveren.app.domain.entities.booking.UserDataBooking
import com.talveren.app.domain.entities.chat.ChatItemEntity
import com.talveren.app.domain.entities.community.CommentsCommunityEntity
import com.talveren.app.domain.entities.community.CommunityAds
import com.talveren.app.domain.entities.community.CourseCommunityEntity
import com.talveren.app.domain.entities.community.DictionaryWord
import com.talveren.app.domain.entities.community.LikesCommunityEntity
import com.talveren.app.domain.entities.community.Post
import com.talveren.app.domain.entities.community.PostImageAttributes
import com.talveren.app.domain.entities.community.PostMCQAnswerRequestEntity
import com.talveren.app.domain.entities.community.PostQuestionOption
import com.talveren.app.domain.entities.community.PostSubType
import com.talveren.app.domain.entities.community.PostType
import com.talveren.app.domain.entities.community.UploadCommunityDataEntity
import com.talveren.app.domain.entities.course.CourseType
import com.talveren.app.domain.entities.course.Dialogue
import com.talveren.app.domain.entities.course.Feedback
import com.talveren.app.domain.entities.course.ModuleType
import com.talveren.app.domain.entities.course.QuestionContent
import com.talveren.app.domain.entities.course.QuestionOption
import com.talveren.app.domain.entities.course.QuestionType
import com.talveren.app.domain.entities.course.State
import com.talveren.app.domain.entities.course.Unit
import com.talveren.app.domain.entities.dailyreward.CalenderItemsEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardRequestEntity
import com.talveren.app.domain.entities.dailyreward.ClaimRewardResponseEntity
import com.talveren.app.domain.entities.dailyreward.GetRewardEntity
import com.talveren.app.domain.entities.dailyreward.RewardItemResponseEntity
import com.talveren.app.domain.entities.dailyreward.RewardTypeEntity
import com.talveren.app.domain.entities.dictionary.WordDefinition
import com.talveren.app.domain.entities.notifications.NotificationItemEntity
import com.talveren.app.domain.entities.notifications.NotificationUser
import com.talveren.app.domain.entities.oembed.OEmbedInfo
import com.talveren.app.domain.entities.offer.GetBannerDetailsEntity
import com.talveren.app.domain.entities.offer.OfferType
import com.talveren.app.domain.entities.paidcourse.LanguageItemEntity
import com.talveren.app.domain.entities.payment.PaymentMethod
import com.talveren.app.domain.entities.payment.PaymentStatus
import com.talveren.app.domain.entities.payment.Paytm
import com.talveren.app.domain.entities.payment.PaytmDetails
import com.talveren.app.domain.entities.payment.PurchasedItem
import com.talveren.app.domain.entities.payment.TransactionItem
import com.talveren.app.domain.entities.quiz.QuizResult
import com.talveren.app.domain.entities.quiz.QuizSessionType
import com.talveren.app.domain.entities.talteLix.OperatorItemEntity
import com.talveren.app.domain.entities.talteLix.OperatorPackageEntity
import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity
import com.talveren.app.domain.entities.rhythmchat.IntentNameEntitiy
import com.talveren.app.domain.entities.rhythmchat.OutputContextEntity
import com.talveren.app.domain.entities.rhythmchat.RhythmChatEntity
import com.talveren.app.domain.entities.rhythmchat.SpeechRecognitionResponseEntity
import com.talveren.app.domain.entities.shop.Availability
import com.talveren.app.domain.entities.shop.SessionType
import com.talveren.app.domain.entities.shop.ShopCatagory
import com.talveren.app.domain.entities.shop.ShopItemType
import com.talveren.app.domain.entities.transaction.CoinsTransactionStatus
import com.talveren.app.domain.entities.transaction.TransactionEntity
import com.talveren.app.domain.entities.transaction.TransactionResponse
import com.talveren.app.domain.entities.user.CourseState
import com.talveren.app.domain.entities.user.DailyCoins
import com.talveren.app.domain.entities.user.GetUpdateEntity
import com.talveren.app.domain.entities.user.LessonState
import com.talveren.app.domain.entities.user.LevelState
import com.talveren.app.domain.entities.user.ModuleState
import com.talveren.app.domain.entities.user.PracticeItem
import com.talveren.app.domain.entities.user.PracticeItemType
import com.talveren.app.domain.entities.user.QuestionAttempt
import com.talveren.app.domain.entities.user.UnitState
import com.talveren.app.domain.entities.user.User

import app.rhythm.model.ChatItem as ChatItem2
import app.rhythm.model.Content as Content2

import javax.inject.Inject

/**
 * converts between the remote response types and the domain entities in both directions. It holds
 * no state, so one instance can serve every caller. Most list helpers return a new ArrayList and
 * turn a null input into an empty list, but some keep null as null. Each method below says which.
 */
class EntityMapper @Inject constructor() {

    // -------------------------------
    // Shop
    // -------------------------------
    fun toDomainShopCategory(fromShop: ShopCatagories) = ShopCatagory(
        availability = fromShop.availability?.let { toDomainAvailability(it) },
        sessions = if (fromShop.sessions != null) toDomainSessions(fromShop.sessions) else null
    )

    /**
     * SessionType.valueOf throws IllegalArgumentException for an unknown type, which fails the
     * whole session list. A null items list becomes empty.
     */
    fun toDomainSession(fromitems: Session) = com.talveren.app.domain.entities.shop.Session(
        isDefault = fromitems.isDefault,
        id = fromitems.id,
        type = SessionType.valueOf(fromitems.type),
        items = toDomainShopItems(fromitems.items)
    )

    fun toDomainSessions(list: List<Session>?): List<com.talveren.app.domain.entities.shop.Session> {
        val result = ArrayList<com.talveren.app.domain.entities.shop.Session>()
        if (list != null) {
            for (session in list) {
                result.add(toDomainSession(session))
            }
        }
        return result
    }

    fun toDomainShopItems(list: List<ShopItem>?): List<com.talveren.app.domain.entities.shop.ShopItem> {
        val result = ArrayList<com.talveren.app.domain.entities.shop.ShopItem>()
        if (list != null) {
            for (item in list) {
                result.add(toDomainShopItem(item))
            }
        }
        return result
    }

    /**
     * shopType is written with toString(). courseId is not carried to the remote item.
     */
    fun toRemoteShopItem(fromShopItem: com.talveren.app.domain.entities.shop.ShopItem): ShopItem {
        return ShopItem(
            name = fromShopItem.name,
            display_text = fromShopItem.displayText,
            image = fromShopItem.image,
            click_action = fromShopItem.clickAction,
            price = fromShopItem.price,
            amount = fromShopItem.amount,
            discount = fromShopItem.discount,
            currency = fromShopItem.currency,
            _id = fromShopItem.id,
            duration = fromShopItem.duration,
            coins = fromShopItem.coins,
            title = fromShopItem.title,
            itemText = fromShopItem.itemText,
            subtitle = fromShopItem.subtitle,
            description = fromShopItem.description,
            shopType = fromShopItem.shopType.toString(),
            availability = fromShopItem.availability?.let { toRemoteAvailability(it) }
        )
    }

    fun toDomainShopItemList(list: List<ShopItem>?): List<com.talveren.app.domain.entities.shop.ShopItem> {
        val result = ArrayList<com.talveren.app.domain.entities.shop.ShopItem>()
        if (list != null) {
            for (item in list) {
                result.add(toDomainShopItem(item))
            }
        }
        return result
    }

    fun toDomainShops(fromShop: List<Shop>): List<com.talveren.app.domain.entities.shop.Shop> {
        val result = ArrayList<com.talveren.app.domain.entities.shop.Shop>()
        for (shop in fromShop) {
            result.add(toDomainShop(shop))
        }
        return result
    }

    /**
     * the arguments are positional. type goes through SessionType.valueOf and throws for an
     * unknown name; null stays null. A null items list stays null rather than becoming empty.
     */
    fun toDomainShop(fromShop: Shop): com.talveren.app.domain.entities.shop.Shop {
        return com.talveren.app.domain.entities.shop.Shop(
            fromShop.displayText,
            fromShop.image,
            fromShop.id,
            fromShop.type?.let { SessionType.valueOf(it) },
            fromShop.clickAction,
            fromShop.name,
            fromShop.slug,
            parseShopItemType(fromShop.shopType),
            if (fromShop.items != null) toDomainShopItemList(fromShop.items) else null
        )
    }

    // Availability
    fun toDomainAvailability(fromitems: com.talveren.app.data.remote.responses.Availability): Availability {
        // a field-for-field copy. Dates, hours and their format strings pass through without
        // parsing.
        return Availability(
            startDate = fromitems.startDate,
            endDate = fromitems.endDate,
            startHour = fromitems.startHour,
            endHour = fromitems.endHour,
            hourFormat = fromitems.hourFormat,
            dateFormat = fromitems.dateFormat
        )
    }

    fun toRemoteAvailability(fromitems: Availability): com.talveren.app.data.remote.responses.Availability {
        return com.talveren.app.data.remote.responses.Availability(
            startDate = fromitems.startDate,
            endDate = fromitems.endDate,
            startHour = fromitems.startHour,
            endHour = fromitems.endHour,
            hourFormat = fromitems.hourFormat,
            dateFormat = fromitems.dateFormat
        )
    }

    fun toDomainShopItem(fromItem: ShopItem): com.talveren.app.domain.entities.shop.ShopItem {
        // a non-null but unknown shopType still becomes MISC through parseShopItemType.
        val shopType = if (fromItem.shopType == null) null else parseShopItemType(fromItem.shopType)

        // a missing amount becomes -1, so -1 marks "no amount" in the domain item.
        return com.talveren.app.domain.entities.shop.ShopItem(
            name = fromItem.name,
            displayText = fromItem.display_text,
            image = fromItem.image,
            clickAction = fromItem.click_action,
            price = fromItem.price,
            amount = fromItem.amount ?: -1,
            discount = fromItem.discount,
            currency = fromItem.currency,
            id = fromItem._id,
            duration = fromItem.duration,
            coins = fromItem.coins,
            title = fromItem.title,
            itemText = fromItem.itemText,
            subtitle = fromItem.subtitle,
            description = fromItem.description,
            shopType = shopType,
            availability = fromItem.availability?.let { toDomainAvailability(it) },
            courseId = fromItem.courseId
        )
    }

    fun toBookingShopItem(fromItem: ShopItem): com.talveren.app.domain.entities.shop.ShopItem {
        val shopType = if (fromItem.shopType == null) null else parseShopItemType(fromItem.shopType)

        return com.talveren.app.domain.entities.shop.ShopItem(
            name = fromItem.name,
            displayText = fromItem.display_text,
            image = fromItem.image,
            clickAction = fromItem.click_action,
            price = fromItem.price,
            amount = fromItem.amount ?: -1,
            discount = fromItem.discount,
            currency = fromItem.currency,
            id = fromItem._id,
            duration = fromItem.duration,
            coins = fromItem.coins,
            title = fromItem.title,
            itemText = fromItem.itemText,
            subtitle = fromItem.subtitle,
            description = fromItem.description,
            shopType = shopType,
            availability = fromItem.availability?.let { toDomainAvailability(it) },
            courseId = fromItem.courseId
        )
    }

    /**
     * never throws. A null or unknown type gives MISC.
     */
    fun parseShopItemType(type: String?): ShopItemType {
        return try {
            if (type == null) ShopItemType.MISC else ShopItemType.valueOf(type)
        } catch (e: Exception) {
            ShopItemType.MISC
        }
    }

    // Transaction
    fun toDomainTransactionResponse(fromTransaction: com.talveren.app.data.remote.responses.TransactionResponse): TransactionResponse {
        // a null docs list stays null. Paging numbers are copied as they are.
        return TransactionResponse(
            total = fromTransaction.total,
            limit = fromTransaction.limit,
            page = fromTransaction.page,
            pages = fromTransaction.pages,
            docs = if (fromTransaction.docs != null) toTransactionEntities(fromTransaction.docs) else null
        )
    }

    fun toTransactionEntities(list: List<Docs>?): List<TransactionEntity> {
        val result = ArrayList<TransactionEntity>()
        if (list != null) {
            for (docs in list) {
                result.add(toTransactionEntity(docs))
            }
        }
        return result
    }

    /**
     * PaymentMethod.valueOf and PaymentStatus.valueOf throw for an unknown name, unlike
     * toTransactionItem, which has fallbacks. A null method or status stays null.
     */
    fun toTransactionEntity(fromList: Docs): TransactionEntity {
        // a missing timestamp becomes 0L. An unknown coins status becomes UNKNOWN through
        // parseCoinsTransactionStatus.
        return TransactionEntity(
            id = fromList.id,
            userId = fromList.userId,
            courseId = fromList.courseId,
            paymentMethod = fromList.paymentMethod?.let { PaymentMethod.valueOf(it) },
            paymentStatus = fromList.paymentStatus?.let { PaymentStatus.valueOf(it) },
            paytmOrderId = fromList.paytmOrderId,
            razorpayPaymentId = fromList.razorpayPaymentId,
            paytmPaymentDetails = fromList.paytmPaymentDetails?.let { toDomainPaytmDetails(it) },
            amount = fromList.amount,
            purchasedItem = fromList.purchasedItem?.let { toTransactionPurchasedItem(it) },
            timestamp = fromList.timestamp ?: 0L,
            coinsTransactionStatus = fromList.coinsTransactionStatus?.let {
                parseCoinsTransactionStatus(
                    it
                )
            },
            coinsAmount = fromList.coinsAmount
        )
    }

    /**
     * never throws. Null or an unknown name gives UNKNOWN.
     */
    fun parseCoinsTransactionStatus(status: String?): CoinsTransactionStatus {
        return try {
            if (status == null) CoinsTransactionStatus.UNKNOWN
            else CoinsTransactionStatus.valueOf(status)
        } catch (e: Exception) {
            CoinsTransactionStatus.UNKNOWN
        }
    }

    // PaytmDetails
    fun toDomainPaytmDetails(fromPaytmTransactionReverify: com.talveren.app.data.remote.responses.PaytmDetails): PaytmDetails {
        // all fields are copied under the same names, with no parsing of amounts or dates.
        return PaytmDetails(
            TXNID = fromPaytmTransactionReverify.TXNID,
            BANKTXNID = fromPaytmTransactionReverify.BANKTXNID,
            ORDERID = fromPaytmTransactionReverify.ORDERID,
            TXNAMOUNT = fromPaytmTransactionReverify.TXNAMOUNT,
            STATUS = fromPaytmTransactionReverify.STATUS,
            TXNTYPE = fromPaytmTransactionReverify.TXNTYPE,
            GATEWAYNAME = fromPaytmTransactionReverify.GATEWAYNAME,
            RESPCODE = fromPaytmTransactionReverify.RESPCODE,
            RESPMSG = fromPaytmTransactionReverify.RESPMSG,
            BANKNAME = fromPaytmTransactionReverify.BANKNAME,
            MID = fromPaytmTransactionReverify.MID,
            PAYMENTMODE = fromPaytmTransactionReverify.PAYMENTMODE,
            REFUNDAMT = fromPaytmTransactionReverify.REFUNDAMT,
            TXNDATE = fromPaytmTransactionReverify.TXNDATE

        )
    }

    fun toRemotePaytmDetails(fromItem: PaytmDetails): com.talveren.app.data.remote.responses.PaytmDetails {
        return com.talveren.app.data.remote.responses.PaytmDetails(
            TXNID = fromItem.TXNID,
            BANKTXNID = fromItem.BANKTXNID,
            ORDERID = fromItem.ORDERID,
            TXNAMOUNT = fromItem.TXNAMOUNT,
            STATUS = fromItem.STATUS,
            TXNTYPE = fromItem.TXNTYPE,
            GATEWAYNAME = fromItem.GATEWAYNAME,
            RESPCODE = fromItem.RESPCODE,
            RESPMSG = fromItem.RESPMSG,
            BANKNAME = fromItem.BANKNAME,
            MID = fromItem.MID,
            PAYMENTMODE = fromItem.PAYMENTMODE,
            REFUNDAMT = fromItem.REFUNDAMT,
            TXNDATE = fromItem.TXNDATE
        )
    }

    /**
     * positional arguments, so the order must match this constructor.
     */
    fun toDomainPaytm(fromPaytm: com.talveren.app.data.remote.responses.Paytm): Paytm {
        return Paytm(
            fromPaytm.MID,
            fromPaytm.ORDER_ID,
            fromPaytm.CUST_ID,
            fromPaytm.CHANNEL_ID,
            fromPaytm.TXN_AMOUNT,
            fromPaytm.WEBSITE,
            fromPaytm.CALLBACK_URL,
            fromPaytm.INDUSTRY_TYPE_ID,
            fromPaytm.EMAIL,
            fromPaytm.MOBILE_NO,
            fromPaytm.CHECKSUMHASH
        )
    }

    // PurchasedItem
    fun toTransactionPurchasedItem(fromPurchasedItem: com.talveren.app.data.remote.responses.PurchasedItem): PurchasedItem {
        val purchaseData = if (fromPurchasedItem.purchaseData != null) {
            toDomainShopItem(fromPurchasedItem.purchaseData!!)
        } else {
            null
        }
        return PurchasedItem(
            bookingDate = fromPurchasedItem.bookingDate,
            bookingTime = fromPurchasedItem.bookingTime,
            purchaseData = purchaseData
        )
    }

    /**
     * same as toTransactionPurchasedItem, but the item goes through toBookingShopItem.
     */
    fun toBookingPurchasedItem(fromPurchasedItem: com.talveren.app.data.remote.responses.PurchasedItem): PurchasedItem {
        return PurchasedItem(
            bookingDate = fromPurchasedItem.bookingDate,
            bookingTime = fromPurchasedItem.bookingTime,
            purchaseData = fromPurchasedItem.purchaseData?.let { toBookingShopItem(it) }
        )
    }

    // Payment Entities
    fun toPostPayment(fromTransactionItem: TransactionItem) = PostPayment(
        id = fromTransactionItem.id,
        userId = fromTransactionItem.userId,
        courseId = fromTransactionItem.courseId,
        paymentMethod = fromTransactionItem.paymentMethod.toString(),
        paymentStatus = fromTransactionItem.paymentStatus.toString(),
        paytmOrderId = fromTransactionItem.paytmOrderId,
        razorpayPaymentId = fromTransactionItem.razorpayPaymentId,
        paytmPaymentDetails = fromTransactionItem.paytmPaymentDetails?.let { toRemotePaytmDetails(it) },
        amount = fromTransactionItem.amount,
        isFree = fromTransactionItem.isFree,
        purchasedItem = fromTransactionItem.purchasedItem?.let { toRemotePurchasedItem(it) },
        timestamp = fromTransactionItem.timestamp,
        coinsTransactionStatus = fromTransactionItem.coinsTransactionStatus.toString(),
        coinsAmount = fromTransactionItem.coinsAmount
    )

    /**
     * this reverses toPostPayment. The method and status strings are matched by hand instead of
     * with valueOf, so no string throws here.
     */
    fun toTransactionItem(fromPostPayment: PostPayment) = TransactionItem(
        id = fromPostPayment.id,
        userId = fromPostPayment.userId,
        courseId = fromPostPayment.courseId,
        paymentMethod = when (fromPostPayment.paymentMethod) {
            "GOOGLEPAY" -> PaymentMethod.GOOGLEPAY
            "FREE" -> PaymentMethod.FREE
            "PAYTM" -> PaymentMethod.PAYTM
            "PHONEPE" -> PaymentMethod.PHONEPE
            "RAZORPAY" -> PaymentMethod.RAZORPAY
            // null maps to null. Any other string not listed takes the else branch and does not
            // become null.
            null -> null
            else -> PaymentMethod.PAYTM
        },
        paymentStatus = when (fromPostPayment.paymentStatus) {
            "FAILURE" -> PaymentStatus.FAILURE
            "SUCCESS" -> PaymentStatus.SUCCESS
            // null stays null. Any status other than "FAILURE" or "SUCCESS" becomes PENDING.
            null -> null
            else -> PaymentStatus.PENDING
        },
        paytmOrderId = fromPostPayment.paytmOrderId,
        razorpayPaymentId = fromPostPayment.razorpayPaymentId,
        paytmPaymentDetails = fromPostPayment.paytmPaymentDetails?.let { toDomainPaytmDetails(it) },
        amount = fromPostPayment.amount,
        isFree = fromPostPayment.isFree,
        purchasedItem = fromPostPayment.purchasedItem?.let { toTransactionPurchasedItem(it) },
        timestamp = fromPostPayment.timestamp ?: 0L,
        coinsTransactionStatus = fromPostPayment.coinsTransactionStatus?.let { parseCoinsTransactionStatus(it) },
        coinsAmount = fromPostPayment.coinsAmount
    )

    /**
     * courseId on the shop item is not carried across, because toRemoteShopItem does not write it.
     */
    fun toRemotePurchasedItem(fromPurchasedItem: PurchasedItem): com.talveren.app.data.remote.responses.PurchasedItem {
        return com.talveren.app.data.remote.responses.PurchasedItem(
            bookingDate = fromPurchasedItem.bookingDate,
            bookingTime = fromPurchasedItem.bookingTime,
            purchaseData = fromPurchasedItem.purchaseData?.let { toRemoteShopItem(it) }
        )
    }

    // Offer
    fun toDomainOffers(fromList: List<Offer>): List<com.talveren.app.domain.entities.offer.Offer> {
        val result = ArrayList<com.talveren.app.domain.entities.offer.Offer>()
        for (offer in fromList) {
            result.add(toDomainOffer(offer))
        }
        return result
    }

    /**
     * the raw offerType and the parsed type are kept side by side. A null raw type is stored as
     * "OFFER", while the parsed type falls back to OTHER.
     */
    fun toDomainOffer(fromItem: Offer): com.talveren.app.domain.entities.offer.Offer {
        val offerType = fromItem.offerType
        // a null or unknown offerType maps to OTHER instead of throwing.
        val type = if (offerType == null) {
            OfferType.OTHER
        } else {
            try {
                OfferType.valueOf(offerType)
            } catch (e: Exception) {
                OfferType.OTHER
            }
        }
        // isActive defaults to false when missing. A null offers list gives a null offerCategory.
        return com.talveren.app.domain.entities.offer.Offer(
            id = fromItem.id,
            offerType = fromItem.offerType ?: "OFFER",
            type = type,
            isActive = fromItem.isActive ?: false,
            validTill = fromItem.validTill,
            offerCategory = toDomainOffersCategories(fromItem.offers),
            multiplier = fromItem.multiplier,
            bannerImage = fromItem.bannerImage
        )
    }

    /**
     * null gives null, not an empty list.
     */
    fun toDomainOffersCategories(list: List<OffersCategory>?): List<com.talveren.app.domain.entities.offer.OffersCategory>? {
        if (list == null) {
            return null
        }
        val result = ArrayList<com.talveren.app.domain.entities.offer.OffersCategory>()
        for (category in list) {
            result.add(toDomainOffersCategory(category))
        }
        return result
    }

    /**
     * a null or unknown shopType becomes MISC.
     */
    fun toDomainOffersCategory(fromItem: OffersCategory): com.talveren.app.domain.entities.offer.OffersCategory {
        return com.talveren.app.domain.entities.offer.OffersCategory(
            shopType = parseShopItemType(fromItem.shopType),
            discount = fromItem.discount
        )
    }

    // Speech Recognition
    fun toSpeechRecognitionEntity(fromSpeechRecognitionResponse: SpeechRecognitionResponse) = SpeechRecognitionResponseEntity(
        userId = fromSpeechRecognitionResponse.userId,
        fileUrl = fromSpeechRecognitionResponse.fileUrl,
        translations = fromSpeechRecognitionResponse.translations
    )

    // Language Item
    fun toLanguageItemEntities(list: List<LanguageItemResponse>?): List<LanguageItemEntity> {
        val result = ArrayList<LanguageItemEntity>()
        if (list != null) {
            for (response in list) {
                result.add(toLanguageItemEntity(response))
            }
        }
        return result
    }

    /**
     * positional arguments. A null source language list stays null.
     */
    fun toLanguageItemEntity(fromItem: LanguageItemResponse) = LanguageItemEntity(
        fromItem.id,
        fromItem.targetLanguage,
        if (fromItem.sourceLanguage != null) toLanguages(fromItem.sourceLanguage) else null
    )

    /**
     * copies each string into a new list. Null gives an empty list.
     */
    fun toLanguages(list: List<String>?): List<String> {
        val result = ArrayList<String>()
        if (list != null) {
            for (language in list) {
                result.add(toLanguage(language))
            }
        }
        return result
    }

    fun toLanguage(language: String): String {
        return language
    }

    fun toSuggestions(list: List<String>?): List<String> {
        val result = ArrayList<String>()
        if (list != null) {
            for (suggestionText in list) {
                result.add(toSuggestion(suggestionText))
            }
        }
        return result
    }

    fun toSuggestion(suggestionText: String): String {
        return suggestionText
    }

    fun toFiles(list: List<String>?): List<String> {
        val result = ArrayList<String>()
        if (list != null) {
            for (file in list) {
                result.add(toFile(file))
            }
        }
        return result
    }

    fun toFile(file: String): String {
        return file
    }

    /**
     * copies the strings into a new list. Null gives an empty list.
     */
    fun copyStrings(list: List<String>?): List<String> {
        val result = ArrayList<String>()
        if (list != null) {
            for (item in list) {
                result.add(item)
            }
        }
        return result
    }

    // Operator Items
    fun toOperatorItemEntities(list: List<OperatorItemResponse>?): List<OperatorItemEntity> {
        val result = ArrayList<OperatorItemEntity>()
        if (list != null) {
            for (response in list) {
                result.add(toOperatorItemEntity(response))
            }
        }
        return result
    }

    /**
     * a null category list stays null rather than becoming empty.
     */
    fun toOperatorItemEntity(fromRedeemOperator: OperatorItemResponse) = OperatorItemEntity(
        name = fromRedeemOperator.name,
        image = fromRedeemOperator.image,
        operatorId = fromRedeemOperator.operatorId,
        category = if (fromRedeemOperator.category != null) toOperatorPackageEntities(fromRedeemOperator.category) else null
    )

    fun toOperatorPackageEntities(list: List<OperatorPackageResponse>?): List<OperatorPackageEntity> {
        val result = ArrayList<OperatorPackageEntity>()
        if (list != null) {
            for (response in list) {
                result.add(toOperatorPackageEntity(response))
            }
        }
        return result
    }

    fun toOperatorPackageEntity(rewardItem: OperatorPackageResponse) = OperatorPackageEntity(
        coins = rewardItem.coins,
        value = rewardItem.value,
        currency = rewardItem.currency
    )

    // Booking
    fun toBooking(fromBooking: BookingRequest) = Booking(
        userId = fromBooking.userId,
        verifiedUserId = fromBooking.verifiedUserId,
        userDataRequest = toRemoteUserDataRequest(fromBooking.userData),
        bookingDataRequest = toRemoteBookingDataRequest(fromBooking.bookingData)
    )

    fun toRemoteUserDataRequest(fromUserData: com.talveren.app.domain.entities.booking.UserDataRequest): UserDataRequest {
        return UserDataRequest(
            name = fromUserData.name,
            email = fromUserData.email,
            phoneNumber = fromUserData.phoneNumber
        )
    }

    /**
     * the payment method and status are written with toString(). The optional payment details and
     * purchased item stay null when missing.
     */
    fun toRemoteBookingDataRequest(fromBookingData: com.talveren.app.domain.entities.booking.BookingDataRequest): BookingDataRequest {
        return BookingDataRequest(
            price = fromBookingData.price,
            courseId = fromBookingData.courseId,
            date = fromBookingData.date,
            time = fromBookingData.time,
            sessionType = fromBookingData.sessionType,
            duration = fromBookingData.duration,
            paymentMethod = fromBookingData.paymentMethod.toString(),
            paymentStatus = fromBookingData.paymentStatus.toString(),
            paytmOrderId = fromBookingData.paytmOrderId,
            razorpayPaymentId = fromBookingData.razorpayPaymentId,
            paytmPaymentDetails = fromBookingData.paytmPaymentDetails?.let { toRemotePaytmDetails(it) },
            amount = fromBookingData.amount,
            purchasedItem = fromBookingData.purchasedItem?.let { toRemotePurchasedItem(it) },
            sessionTime = fromBookingData.sessionTime,
            paidAmount = fromBookingData.paidAmount
        )
    }

    // -------------------------------
    // Import from old app
    // -------------------------------
    fun toOldUser(fromUser: OldUserState): OldUser {
        // only the fields shown are carried over from the old user state. The name is trimmed.
        val profilePic = fromUser.profilePic
        // first non-empty picture wins: facebook, then google, then uploaded
        val picUrl = when {
            profilePic == null -> null
            !profilePic.facebook.isNullOrEmpty() -> profilePic.facebook
            !profilePic.google.isNullOrEmpty() -> profilePic.google
            !profilePic.uploaded.isNullOrEmpty() -> profilePic.uploaded
            else -> null
        }
        // profilePic is null when no picture entry is non-empty.
        return OldUser(
            userId = fromUser.userId,
            hasRated = fromUser.hasRated,
            phoneNumber = fromUser.phoneNumber,
            emailId = fromUser.emailId,
            gender = fromUser.gender,
            profilePic = picUrl,
            name = fromUser.name?.trim(),
            facebookId = fromUser.facebookId,
            googleId = fromUser.googleId,
            currentCourseLangPairId = fromUser.currentCourseLangPairId,
            isRedirectedForReview = fromUser.isRedirectedForReview,
            isAdFree = fromUser.isAdFree
        )
    }

    // -------------------------------
    //     User
    // -------------------------------

    fun toUser(fromUserData: UserData): User = with(fromUserData) {
        // missing numbers and flags get defaults: coins become 0, and isAdFree,
        // hasSessionToRedeem, hasRated, isFirstTimeUser, agreedToCommunityPolicy and isTeacher
        // become false. The name is trimmed.
        User(
            id = id,
            accountKitId = accountKitId,
            facebookId = facebookId,
            googleId = googleId,
            name = name?.trim(),
            email = email,
            phone = phone,
            imageUrl = imageUrl,
            attendance = attendance,
            attendanceLastUpdatedOn = attendanceLastUpdatedOn,
            city = city,
            state = state,
            country = country,
            deviceId = deviceId,
            fcmToken = FCMtoken,
            gender = gender,
            social = social,
            courseStates = courseStates?.let { toDomainCourseStates(it) },
            coins = coins ?: 0,
            isAdFree = isAdFree ?: false,
            hasSessionToRedeem = hasSessionToRedeem ?: false,
            facebookFriends = facebookFriends,
            currentCourseId = currentCourseId,
            hasRated = hasRated ?: false,
            isFirstTimeUser = isFirstTimeUser ?: false,
            finishedDtForCourses = finishedDtForCourses,
            courseFinishedForCourses = courseFinishedForCourses,
            contactDetails = contactDetails,
            facebookToken = facebookToken,
            googleToken = googleToken,
            age=age,
            location=location,
            isBlocked =isBlocked,
            dailyCoins = dailyCoins?.let { toDomainDailyCoins(it) }
            , skipPersonalDetails = skipPersonalDetails,
            persona = persona,
            languagePreference = languagePreference,
            reading = reading,
            pdIntent = pdIntent,
            agreedToCommunityPolicy = agreedToCommunityPolicy  ?: false,
            profession = profession,
            isTeacher =isTeacher ?: false,
            userCommunityLanguage = userCommunityLanguage
        )
    }


    // CourseState
    fun toDomainCourseStates(fromCourseStates: List<com.talveren.app.data.remote.responses.CourseState>): List<CourseState> {
        val result = ArrayList<CourseState>()
        for (state in fromCourseStates) {
            result.add(toDomainCourseState(state))
        }
        return result
    }

    fun toDomainCourseState(fromState: com.talveren.app.data.remote.responses.CourseState): CourseState {
        return CourseState(
            courseId = fromState.courseId,
            courseName = fromState.courseName,
            targetLanguage = fromState.targetLanguage,
            sourceLanguage = fromState.sourceLanguage
        )
    }

    /**
     * entries for which toRemoteCourseState gives null are skipped rather than added.
     */
    fun toRemoteCourseStates(courseStates: List<CourseState>): List<com.talveren.app.data.remote.responses.CourseState> {
        val list = ArrayList<com.talveren.app.data.remote.responses.CourseState>()
        for (item in courseStates) {
            toRemoteCourseState(item)?.let { list.add(it) }
        }
        return list
    }

    /**
     * null gives null, so a missing current course state is left out rather than sent empty.
     */
    fun toRemoteCourseState(state: CourseState?): com.talveren.app.data.remote.responses.CourseState? {
        if (state == null) return null

        return com.talveren.app.data.remote.responses.CourseState(
            courseId = state.courseId,
            courseName = state.courseName,
            targetLanguage = state.targetLanguage,
            sourceLanguage = state.sourceLanguage
        )
    }

    // PracticeItem
    fun toRemotePracticeItems(fromList: List<PracticeItem>): List<com.talveren.app.data.remote.responses.PracticeItem> {
        val result = ArrayList<com.talveren.app.data.remote.responses.PracticeItem>()
        for (item in fromList) {
            result.add(toRemotePracticeItem(item))
        }
        return result
    }

    fun toDomainPracticeItems(fromList: List<com.talveren.app.data.remote.responses.PracticeItem>): List<PracticeItem> {
        val result = ArrayList<PracticeItem>()
        for (item in fromList) {
            result.add(toDomainPracticeItem(item))
        }
        return result
    }

    /**
     * PracticeItemType.valueOf throws for an unknown itemType. The reverse mapping writes .name,
     * so values written by this mapper read back exactly.
     */
    fun toDomainPracticeItem(fromItem: com.talveren.app.data.remote.responses.PracticeItem): PracticeItem {
        return PracticeItem(
            id = fromItem.id,
            practiceStrength = fromItem.practiceStrength,
            counter = fromItem.counter,
            counterUpdatedOn = fromItem.counterUpdatedOn,
            practiceItemType = PracticeItemType.valueOf(fromItem.itemType),
        )
    }

    fun toRemotePracticeItem(fromItem: PracticeItem): com.talveren.app.data.remote.responses.PracticeItem {
        return com.talveren.app.data.remote.responses.PracticeItem(
            fromItem.id,
            fromItem.practiceStrength,
            fromItem.counter,
            fromItem.counterUpdatedOn,
            fromItem.practiceItemType.name
        )
    }

    // DailyCoins
    fun toRemoteDailyCoins(fromItem: DailyCoins): com.talveren.app.data.remote.responses.DailyCoins {
        return com.talveren.app.data.remote.responses.DailyCoins(
            timeStamp = fromItem.timeStamp,
            coins = fromItem.coins
        )
    }

    fun toDomainDailyCoins(fromItem: com.talveren.app.data.remote.responses.DailyCoins): DailyCoins {
        return DailyCoins(
            timeStamp = fromItem.timeStamp,
            coins = fromItem.coins
        )
    }

    // CourseActivity
    fun toRemoteCourseActivity(fromCourseActivity: com.talveren.app.domain.entities.user.CourseActivity): CourseActivity {
        // the session and module types are written with toString(). A null module type stays null.
        return CourseActivity(
            sessionType = fromCourseActivity.sessionType.toString(),
            moduleType = fromCourseActivity.moduleType?.toString(),
            id = fromCourseActivity.id,
            name = fromCourseActivity.name,
            timeStamp = fromCourseActivity.timeStamp,
        )
    }

    fun toDomainCourseActivities(fromList: List<CourseActivity>): List<com.talveren.app.domain.entities.user.CourseActivity> {
        val result = ArrayList<com.talveren.app.domain.entities.user.CourseActivity>()
        for (activity in fromList) {
            result.add(toDomainCourseActivity(activity))
        }
        return result
    }

    /**
     * a null session type becomes QuizSessionType.NONE, while a null module type stays null.
     * Either valueOf throws for an unknown name.
     */
    fun toDomainCourseActivity(fromCourseActivity: CourseActivity): com.talveren.app.domain.entities.user.CourseActivity {
        return com.talveren.app.domain.entities.user.CourseActivity(
            sessionType = fromCourseActivity.sessionType?.let { QuizSessionType.valueOf(it) }
                ?: QuizSessionType.NONE,
            moduleType = fromCourseActivity.moduleType?.let { ModuleType.valueOf(it) },
            id = fromCourseActivity.id,
            timeStamp = fromCourseActivity.timeStamp,
            name = fromCourseActivity.name,
        )
    }

    // ModuleState
    fun toRemoteModuleState(fromState: ModuleState): com.talveren.app.data.remote.responses.ModuleState {
        // level states are optional and stay null when missing. Unit and lesson states are always
        // sent.
        return com.talveren.app.data.remote.responses.ModuleState(
            moduleType = fromState.moduleType.toString(),
            currentUnitId = fromState.currentUnitId,
            currentLessonId = fromState.currentLessonId,
            currentLevelId = fromState.currentLevelId,
            unitStates = toRemoteUnitStates(fromState.unitStates),
            lessonStates = toRemoteLessonStates(fromState.lessonStates),
            levelStates = if (fromState.levelStates != null) toRemoteLevelStates(fromState.levelStates!!) else null
        )
    }

    /**
     * ModuleType.valueOf throws for an unknown type. Unit and lesson states are required lists,
     * while level states may be null.
     */
    fun toDomainModuleState(fromState: com.talveren.app.data.remote.responses.ModuleState): ModuleState {
        return ModuleState(
            moduleType = ModuleType.valueOf(fromState.moduleType),
            currentUnitId = fromState.currentUnitId,
            currentLessonId = fromState.currentLessonId,
            currentLevelId = fromState.currentLevelId,
            unitStates = toDomainUnitStates(fromState.unitStates),
            lessonStates = toDomainLessonStates(fromState.lessonStates),
            levelStates = fromState.levelStates?.let { toDomainLevelStates(it) }
        )
    }

    // LevelState
    fun toRemoteLevelStates(fromStates: List<LevelState>): List<com.talveren.app.data.remote.responses.LevelState> {
        val result = ArrayList<com.talveren.app.data.remote.responses.LevelState>()
        for (state in fromStates) {
            result.add(toRemoteLevelState(state))
        }
        return result
    }

    fun toRemoteLevelState(fromState: LevelState): com.talveren.app.data.remote.responses.LevelState {
        return com.talveren.app.data.remote.responses.LevelState(
            levelId = fromState.levelId,
            isUnlocked = fromState.isUnlocked,
            isFinished = fromState.isFinished,
            isCurrent = fromState.isCurrent,
            isSkipped = fromState.isSkipped
        )
    }

    fun toDomainLevelStates(fromStates: List<com.talveren.app.data.remote.responses.LevelState>): List<LevelState> {
        val result = ArrayList<LevelState>()
        for (state in fromStates) {
            result.add(toDomainLevelState(state))
        }
        return result
    }

    fun toDomainLevelState(fromState: com.talveren.app.data.remote.responses.LevelState): LevelState {
        return LevelState(
            levelId = fromState.levelId,
            isUnlocked = fromState.isUnlocked,
            isFinished = fromState.isFinished,
            isCurrent = fromState.isCurrent,
            isSkipped = fromState.isSkipped
        )
    }

    // UnitState
    fun toRemoteUnitStates(fromStates: List<UnitState>): List<com.talveren.app.data.remote.responses.UnitState> {
        val result = ArrayList<com.talveren.app.data.remote.responses.UnitState>()
        for (state in fromStates) {
            result.add(toRemoteUnitState(state))
        }
        return result
    }

    fun toRemoteUnitState(fromState: UnitState): com.talveren.app.data.remote.responses.UnitState {
        return com.talveren.app.data.remote.responses.UnitState(
            unitId = fromState.unitId,
            isUnlocked = fromState.isUnlocked,
            isFinished = fromState.isFinished,
            isCurrent = fromState.isCurrent,
            isSkipped = fromState.isSkipped
        )
    }

    fun toDomainUnitStates(fromStates: List<com.talveren.app.data.remote.responses.UnitState>): List<UnitState> {
        val result = ArrayList<UnitState>()
        for (state in fromStates) {
            result.add(toDomainUnitState(state))
        }
        return result
    }

    /**
     * a missing isSkipped becomes false. Level states copy isSkipped as it is.
     */
    fun toDomainUnitState(fromState: com.talveren.app.data.remote.responses.UnitState): UnitState {
        return UnitState(
            unitId = fromState.unitId,
            isUnlocked = fromState.isUnlocked,
            isFinished = fromState.isFinished,
            isCurrent = fromState.isCurrent,
            isSkipped = fromState.isSkipped ?: false
        )
    }

    // LessonState
    fun toRemoteLessonStates(fromStates: List<LessonState>): List<com.talveren.app.data.remote.responses.LessonState> {
        val result = ArrayList<com.talveren.app.data.remote.responses.LessonState>()
        for (state in fromStates) {
            result.add(toRemoteLessonState(state))
        }
        return result
    }

    fun toRemoteLessonState(fromState: LessonState): com.talveren.app.data.remote.responses.LessonState {
        return com.talveren.app.data.remote.responses.LessonState(
            lessonId = fromState.lessonId,
            isUnlocked = fromState.isUnlocked,
            isFinished = fromState.isFinished,
            isCurrent = fromState.isCurrent,
            isSkipped = fromState.isSkipped
        )
    }


    fun toDomainLessonStates(fromStates: List<com.talveren.app.data.remote.responses.LessonState>): List<LessonState> {
        val result = ArrayList<LessonState>()
        for (state in fromStates) {
            result.add(toDomainLessonState(state))
        }
        return result
    }

    /**
     * a missing isSkipped becomes false.
     */
    fun toDomainLessonState(fromState: com.talveren.app.data.remote.responses.LessonState): LessonState {
        return LessonState(
            lessonId = fromState.lessonId,
            isUnlocked = fromState.isUnlocked,
            isFinished = fromState.isFinished,
            isCurrent = fromState.isCurrent,
            isSkipped = fromState.isSkipped ?: false
        )
    }

    // QuestionAttempt
    fun toRemoteQuestionAttempts(fromAttempts: List<QuestionAttempt>): List<com.talveren.app.data.remote.responses.QuestionAttempt> {
        val result = ArrayList<com.talveren.app.data.remote.responses.QuestionAttempt>()
        for (attempt in fromAttempts) {
            result.add(toRemoteQuestionAttempt(attempt))
        }
        return result
    }

    /**
     * the question type is written with toString(). A null type stays null.
     */
    fun toRemoteQuestionAttempt(fromAttempt: QuestionAttempt): com.talveren.app.data.remote.responses.QuestionAttempt {
        return com.talveren.app.data.remote.responses.QuestionAttempt(
            questionId = fromAttempt.questionId,
            attemptedInMillis = fromAttempt.attemptedInMillis,
            timeStampInMillis = fromAttempt.timeStampInMillis,
            isCorrect = fromAttempt.isCorrect,
            addToPracticeQueue = fromAttempt.addToPracticeQueue,
            questionType = fromAttempt.questionType?.toString(),
            wasSkipped = fromAttempt.wasSkipped,
        )
    }



    fun toDomainQuestionAttempts(fromAttempts: List<com.talveren.app.data.remote.responses.QuestionAttempt>): List<QuestionAttempt> {
        val result = ArrayList<QuestionAttempt>()
        for (attempt in fromAttempts) {
            result.add(toDomainQuestionAttempt(attempt))
        }
        return result
    }

    /**
     * a null question type stays null. An unknown one becomes UNDEFINED, and the match is
     * case-sensitive.
     */
    fun toDomainQuestionAttempt(fromAttempt: com.talveren.app.data.remote.responses.QuestionAttempt): QuestionAttempt {
        return QuestionAttempt(
            questionId = fromAttempt.questionId,
            attemptedInMillis = fromAttempt.attemptedInMillis,
            timeStampInMillis = fromAttempt.timeStampInMillis,
            isCorrect = fromAttempt.isCorrect,
            addToPracticeQueue = fromAttempt.addToPracticeQueue,
            questionType = fromAttempt.questionType?.let { parseQuestionType(it) },
            wasSkipped = fromAttempt.wasSkipped
        )
    }


    /**
     * the name is trimmed again on the way out. currentCourseState may be null, which is why
     * toRemoteCourseState takes a nullable argument.
     */
    fun toUserData(fromUser: User): UserData {
        return UserData(
            id = fromUser.id,
            name = fromUser.name?.trim(),
            email = fromUser.email,
            phone = fromUser.phone,
            imageUrl = fromUser.imageUrl,
            attendance = fromUser.attendance,
            attendanceLastUpdatedOn = fromUser.attendanceLastUpdatedOn,
            city = fromUser.city,
            state = fromUser.state,
            country = fromUser.country,
            FCMtoken = fromUser.fcmToken,
            gender = fromUser.gender,
            deviceId = fromUser.deviceId,
            social = fromUser.social,
            currentCourseId = fromUser.currentCourseId,
            facebookFriends = fromUser.facebookFriends,
            courseStates = fromUser.courseStates?.let { toRemoteCourseStates(it) },
            coins = fromUser.coins,
            accountKitId = fromUser.accountKitId,
            facebookId = fromUser.facebookId,
            googleId = fromUser.googleId,
            isAdFree = fromUser.isAdFree,
            isFirstTimeUser = fromUser.isFirstTimeUser,
            hasRated = fromUser.hasRated,
            finishedDtForCourses = fromUser.finishedDtForCourses,
            courseFinishedForCourses = fromUser.courseFinishedForCourses,
            hasSessionToRedeem = fromUser.hasSessionToRedeem,
            contactDetails = fromUser.contactDetails,
            facebookToken = fromUser.facebookToken,
            googleToken = fromUser.googleToken,
            age=fromUser.age,
            location=fromUser.location,

            skipPersonalDetails = fromUser.skipPersonalDetails,
            persona = fromUser.persona,
            languagePreference = fromUser.languagePreference,
            reading = fromUser.reading,
            pdIntent = fromUser.pdIntent,
            agreedToCommunityPolicy = fromUser.agreedToCommunityPolicy,
            profession=fromUser.profession,
            isTeacher = fromUser.isTeacher,
            dailyCoins = fromUser.dailyCoins?.let { toRemoteDailyCoins(it) },
            isBlocked = fromUser.isBlocked,
            currentCourseState = toRemoteCourseState(fromUser.currentCourseState),

            userCommunityLanguage = fromUser.userCommunityLanguage
        )
    }


    // -------------------------------
    // Quiz Result
    // -------------------------------

    fun toRemoteQuizResult(fromQuizData: QuizResult): com.talveren.app.data.remote.responses.QuizResult {

        // positional arguments. The remote constructor takes the session type, then the duration,
        // then isSuccess. The duration is widened to Long, so no value is lost.
        return com.talveren.app.data.remote.responses.QuizResult(
            fromQuizData.coinsAwarded,
            fromQuizData.correctAttempts,
            fromQuizData.totalQuestions,
            fromQuizData.quizSessionType.toString(),
            fromQuizData.totalDurationInMillis.toLong(),
            fromQuizData.isSuccess
        )
    }

    /**
     * QuizSessionType.valueOf throws IllegalArgumentException for a name that is not a constant.
     * The positional order differs from the remote type: isSuccess comes before the duration here.
     */
    fun toDomainQuizResult(fromQuizData: com.talveren.app.data.remote.responses.QuizResult): QuizResult {

        // the duration is narrowed from Long to Int with toInt(), which keeps the low 32 bits.
        // Values up to 2,147,483,647 ms, about 24.8 days, survive; longer ones wrap. A null
        // duration gives 0 and a null multiplier gives 1.
        return QuizResult(
            fromQuizData.coinsAwarded,
            fromQuizData.correctAttempts,
            fromQuizData.totalQuestions,
            QuizSessionType.valueOf(fromQuizData.quizSessionType),
            fromQuizData.isSuccess,
            fromQuizData.totalDurationInMillis?.toInt() ?: 0,
            false,
            fromQuizData.multiplier ?: 1
        )
    }


    /**
     * null gives an empty list, so a level without units maps to no units rather than null.
     */
    fun toDomainUnits(list: List<ModuleUnit>?): List<Unit> {
        val result = ArrayList<Unit>()
        if (list != null) {
            for (unit in list) {
                result.add(toDomainUnit(unit))
            }
        }
        return result
    }

    fun toDomainUnit(fromUnit: ModuleUnit): Unit {
        return Unit(
            id = fromUnit.id,
            name = fromUnit.name,
            lessons = toDomainLessons(fromUnit.lessons),
            nameEnglish = fromUnit.nameEnglish,
            state = State.UNDEFINED
        )
    }


    // -------------------------------
    // Chat items
    // -------------------------------

    fun toRemoteChatItems(fromStates: ArrayList<ChatItem2>): List<ChatItem> {
        val list = ArrayList<ChatItem>()

        for (item in fromStates) {
            list.add(toRemoteChatItem(item))
        }
        return list
    }

    /**
     * sender must be set: the !! throws NullPointerException on a null sender. A null text is sent
     * as "", and null attempted options are sent as an empty list.
     */
    fun toRemoteChatItem(fromItem: ChatItem2): ChatItem {
        // copied into a local val so the null check below smart-casts inside the List builder.
        val attemptedOptions = fromItem.attemptedQuestionOptions
        return ChatItem(
            userId = fromItem.userId,
            courseId = fromItem.courseId,
            sender = fromItem.sender!!,
            text = fromItem.text ?: "",
            textMtf = fromItem.textMtf,
            isQuestion = fromItem.isQuestion,
            question = fromItem.question?.let { toRemoteQuestion(it) },
            questionType = fromItem.questionType,
            questionContent = fromItem.questionContent?.let { toRemoteContent(it) },
            sessionResult = fromItem.sessionResult?.let { toRemoteQuizResult(it) },
            timeStamp = fromItem.timeStamp,
            attemptOption = if (attemptedOptions == null) emptyList()
            else List(attemptedOptions.size) { toRemoteQuestionOption(attemptedOptions[it]) },
        )
    }

    fun toRemoteContent(fromChatContent: Content2): Content {
        return Content(
            image = fromChatContent.image,
            text = fromChatContent.text,
            audio = fromChatContent.audio,
            video = fromChatContent.video,
            correctOptions = fromChatContent.correctOptions
        )
    }

    /**
     * examples are never sent and are always null on the remote question. typeCode is written with
     * toString().
     */
    fun toRemoteQuestion(fromQuestion: com.talveren.app.domain.entities.course.Question): Question {
        return Question(
            typeCode = fromQuestion.typeCode.toString(),
            instruction = fromQuestion.instruction,
            tags = fromQuestion.tags,
            id = fromQuestion.id,
            content = toRemoteQuestionContents(fromQuestion.content),
            difficulty = fromQuestion.difficulty,
            options = toRemoteQuestionOptions(fromQuestion.options),
            dialogues = fromQuestion.dialogues?.let { toRemoteDialogues(it) },
            feedback = fromQuestion.feedback?.let { toRemoteFeedback(it) },
            examples = null,
            items = fromQuestion.items?.let { toRemoteDialogues(it) }
        )
    }

    fun toRemoteFeedback(fromFeedback: Feedback): com.talveren.app.data.remote.responses.Feedback {
        return com.talveren.app.data.remote.responses.Feedback(
            correct = fromFeedback.correct,
            incorrect = fromFeedback.incorrect
        )
    }

    fun toRemoteDialogues(fromList: List<Dialogue>): List<com.talveren.app.data.remote.responses.Dialogue> {
        val result = ArrayList<com.talveren.app.data.remote.responses.Dialogue>()
        for (dialogue in fromList) {
            result.add(toRemoteDialogue(dialogue))
        }
        return result
    }

    fun toRemoteDialogue(dialog: Dialogue): com.talveren.app.data.remote.responses.Dialogue {
        return com.talveren.app.data.remote.responses.Dialogue(
            id = dialog.id,
            audio = dialog.audio,
            textSource = dialog.textSource,
            textTarget = dialog.textTarget,
            speakerName = dialog.speakerName,
            speakerGender = dialog.speakerGender,
            speakerImage = dialog.speakerImage,
            chatBubbleColor = dialog.chatBubbleColor
        )
    }

    fun toRemoteQuestionOption(fromOption: QuestionOption): com.talveren.app.data.remote.responses.QuestionOption {
        return com.talveren.app.data.remote.responses.QuestionOption(
            optionId = fromOption.optionId,
            audio = fromOption.audio,
            image = fromOption.image,
            text = fromOption.text,
            order = fromOption.order,
            feedback = fromOption.feedback
        )
    }

    fun toRemoteQuestionContent(fromQuestionContent: QuestionContent): com.talveren.app.data.remote.responses.QuestionContent {
        return com.talveren.app.data.remote.responses.QuestionContent(
            correctOptions = fromQuestionContent.correctOptions,
            image = fromQuestionContent.image,
            text = fromQuestionContent.text,
            audio = fromQuestionContent.audio,
            video = fromQuestionContent.video,
            speakerName = fromQuestionContent.speakerName,
            speakerGender = fromQuestionContent.speakerGender,
            sourceText = fromQuestionContent.sourceText,
            targetText = fromQuestionContent.targetText,
            targetLanguage = fromQuestionContent.targetLanguage,
            sourceLanguage = fromQuestionContent.sourceLanguage,
            textTargetScript = fromQuestionContent.textTargetScript,
            videoThumbnail = fromQuestionContent.videoThumbnail
        )
    }

    fun toRemoteQuestionContents(fromQuestionContent: List<QuestionContent>): List<com.talveren.app.data.remote.responses.QuestionContent> {
        val list = ArrayList<com.talveren.app.data.remote.responses.QuestionContent>()

        for (content in fromQuestionContent) {
            list.add(toRemoteQuestionContent(content))
        }

        return list
    }


    fun toRemoteQuestionOptions(fromOptions: List<QuestionOption>): List<com.talveren.app.data.remote.responses.QuestionOption> {
        val list = ArrayList<com.talveren.app.data.remote.responses.QuestionOption>()

        for (option in fromOptions) {
            list.add(toRemoteQuestionOption(option))
        }

        return list
    }

    /**
     * a null question stays null, a null timeStamp becomes 0L, and null attempt options become an
     * empty list.
     */
    fun toDomainChatItem(fromItem: ChatItem): ChatItem2 {
        val question = if (fromItem.question != null) toDomainQuestion(fromItem.question!!) else null
        // local copy for the same smart-cast reason as in toRemoteChatItem.
        val attemptOption = fromItem.attemptOption
        return ChatItem2(
            userId = fromItem.userId,
            courseId = fromItem.courseId,
            sender = fromItem.sender,
            text = fromItem.text,
            textMtf = fromItem.textMtf,
            isQuestion = fromItem.isQuestion,
            question = question,
            questionType = fromItem.questionType,
            questionContent = fromItem.questionContent?.let { toChatContent(it) },
            sessionResult = fromItem.sessionResult?.let { toDomainQuizResult(it) },
            timeStamp = fromItem.timeStamp ?: 0L,
            attemptedQuestionOptions = if (attemptOption == null) emptyList()
            else List(attemptOption.size) { toDomainQuestionOption(attemptOption[it]) }
        )
    }

    /**
     * the option text is trimmed on the way in, while toRemoteQuestionOption sends it untrimmed,
     * so surrounding whitespace does not survive a round trip.
     */
    fun toDomainQuestionOption(questionOption: com.talveren.app.data.remote.responses.QuestionOption): QuestionOption {
        return QuestionOption(
            optionId = questionOption.optionId,
            order = questionOption.order,
            text = questionOption.text?.trim(),
            image = questionOption.image,
            audio = questionOption.audio,
            feedback = questionOption.feedback
        )
    }

    fun toChatContent(fromChatContent: Content): Content2 {
        return Content2(
            image = fromChatContent.image,
            text = fromChatContent.text,
            audio = fromChatContent.audio,
            video = fromChatContent.video,
            correctOptions = fromChatContent.correctOptions
        )
    }

    /**
     * every text field comes back non-null: missing values become "" and texts are trimmed. A
     * missing bubble colour defaults to "#FFFFFF".
     */
    fun toDomainDialogue(fromItem: com.talveren.app.data.remote.responses.Dialogue): Dialogue {
        return Dialogue(
            id = fromItem.id ?: "",
            audio = fromItem.audio,
            textSource = fromItem.textSource?.trim() ?: "",
            textTarget = fromItem.textTarget?.trim() ?: "",
            speakerName = fromItem.speakerName?.trim() ?: "",
            speakerGender = fromItem.speakerGender ?: "",
            speakerImage = fromItem.speakerImage ?: "",
            chatBubbleColor = fromItem.chatBubbleColor ?: "#FFFFFF"
        )
    }

    fun toDomainQuestion(fromQuestion: Question): com.talveren.app.domain.entities.course.Question {
        // if id is null, toString() gives the text "null". typeCode is upper-cased before lookup,
        // so matching is case-insensitive here only. A null typeCode becomes "NULL" before
        // parsing.
        return com.talveren.app.domain.entities.course.Question(
            id = fromQuestion.id.toString(),
            typeCode = parseQuestionType(fromQuestion.typeCode.toString().toUpperCase()),
            difficulty = fromQuestion.difficulty,
            instruction = fromQuestion.instruction,
            tags = fromQuestion.tags,
            content = if (fromQuestion.content == null) emptyList()
            else List(fromQuestion.content!!.size) { toDomainQuestionContent(fromQuestion.content!![it]) },
            options = if (fromQuestion.options == null) emptyList()
            else List(fromQuestion.options!!.size) { toDomainQuestionOption(fromQuestion.options!![it]) },
            dialogues = fromQuestion.dialogues?.let { toDomainDialogues(it) } ?: emptyList(),
            feedback = if (fromQuestion.feedback == null) null else toDomainFeedback(fromQuestion.feedback!!),
            examples = if (fromQuestion.examples == null) null else toDomainQuestions(fromQuestion.examples!!),
            items = if (fromQuestion.items == null) emptyList() else toDomainDialogues(fromQuestion.items!!)
        )
    }

    fun toDomainDialogues(fromList: List<com.talveren.app.data.remote.responses.Dialogue>): List<Dialogue> {
        val result = ArrayList<Dialogue>()
        for (dialogue in fromList) {
            result.add(toDomainDialogue(dialogue))
        }
        return result
    }

    fun toDomainFeedback(feedback: com.talveren.app.data.remote.responses.Feedback): Feedback {
        return Feedback(
            correct = feedback.correct,
            incorrect = feedback.incorrect
        )
    }

    /**
     * only text and speakerName are trimmed. textColor and backgroundColor are read here but have
     * no counterpart in toRemoteQuestionContent.
     */
    fun toDomainQuestionContent(questionContent: com.talveren.app.data.remote.responses.QuestionContent): QuestionContent {
        return QuestionContent(
            text = questionContent.text?.trim(),
            image = questionContent.image,
            audio = questionContent.audio,
            video = questionContent.video,
            correctOptions = questionContent.correctOptions,
            speakerName = questionContent.speakerName?.trim(),
            speakerGender = questionContent.speakerGender,
            textColor = questionContent.textColor,
            backgroundColor = questionContent.backgroundColor,
            sourceText = questionContent.sourceText,
            targetText = questionContent.targetText,
            targetLanguage = questionContent.targetLanguage,
            sourceLanguage = questionContent.sourceLanguage,
            textTargetScript = questionContent.textTargetScript,
            videoThumbnail = questionContent.videoThumbnail
        )
    }

    fun toDomainQuestions(fromQuestions: List<Question>): List<com.talveren.app.domain.entities.course.Question> {
        val result = ArrayList<com.talveren.app.domain.entities.course.Question>()
        for (question in fromQuestions) {
            result.add(toDomainQuestion(question))
        }
        return result
    }

    /**
     * never throws. The !! inside the try means a null type lands in the catch, as does any name
     * that is not a constant, and both give UNDEFINED. Matching is case-sensitive unless the
     * caller upper-cases first.
     */
    fun parseQuestionType(type: String?): QuestionType {
        return try {
            // valueOf throws IllegalArgumentException for an unknown name, and the catch turns it
            // into UNDEFINED.
            QuestionType.valueOf(type!!)
        } catch (e: Exception) {
            QuestionType.UNDEFINED
        }
    }

    // -------------------------------
    // Course
    // -------------------------------
    fun toDomainLevels(fromLevels: List<Level>): List<com.talveren.app.domain.entities.course.Level> {
        val domainLevels = ArrayList<com.talveren.app.domain.entities.course.Level>()

        for (level in fromLevels) {
            val domainLevel = toDomainLevel(level)
            domainLevels.add(domainLevel)
        }

        return domainLevels
    }

    fun toDomainLevel(fromLevel: Level): com.talveren.app.domain.entities.course.Level {
        // null id, name and level become "". The status always starts as UNDEFINED.
        return com.talveren.app.domain.entities.course.Level(
            id = fromLevel.id ?: "",
            name = fromLevel.name ?: "",
            level = fromLevel.level ?: "",
            units = toDomainUnits(fromLevel.units),
            status = State.UNDEFINED
        )
    }

    /**
     * qtOrder stays null when missing. A missing question list becomes a new empty ArrayList per
     * lesson, so lessons never share one list.
     */
    fun toDomainLesson(fromLesson: Lesson): com.talveren.app.domain.entities.course.Lesson {
        val qtOrder = if (fromLesson.qtOrder != null) toQuestionTypes(fromLesson.qtOrder!!) else null
        return com.talveren.app.domain.entities.course.Lesson(
            id = fromLesson.id,
            image = fromLesson.image,
            name = fromLesson.name,
            qtOrder = qtOrder,
            questionQueue = fromLesson.questions ?: ArrayList(),
            iconUrl = fromLesson.iconUrl,
            backgroundImage = fromLesson.backgroundImage,
            backgroundColor = fromLesson.backgroundColor,
            displayName = fromLesson.nameEnglish,
            status = State.UNDEFINED,
            maintainQuestionOrder = fromLesson.maintainQuestionOrder ?: false
        )
    }

    fun toDomainLessons(fromLessons: List<Lesson>): List<com.talveren.app.domain.entities.course.Lesson> {
        val list = ArrayList<com.talveren.app.domain.entities.course.Lesson>()

        for (lesson in fromLessons) {
            list.add(toDomainLesson(lesson))
        }

        return list
    }

    fun toDomainCourses(fromCourses: List<Course>): List<com.talveren.app.domain.entities.course.Course> {
        val list = ArrayList<com.talveren.app.domain.entities.course.Course>()

        for (course in fromCourses) {
            list.add(toDomainCourse(course))
        }

        return list
    }

    fun toDomainCourse(fromCourse: Course): com.talveren.app.domain.entities.course.Course {
        val courseType = CourseType.valueOf(fromCourse.courseType)
        val categories = fromCourse.categories
        val domainShopItem = if (fromCourse.shopItem == null) null else toDomainShopItem(fromCourse.shopItem!!)

        val domainCourse = com.talveren.app.domain.entities.course.Course(
            courseType = courseType,
            categories = categories,
            shopItem = domainShopItem,
            id = fromCourse.id,
            name = fromCourse.name,
            sourceLanguage = fromCourse.sourceLanguage,
            targetLanguage = fromCourse.targetLanguage,
            displayText = fromCourse.displayText,
            sourceTitle = fromCourse.sourceTitle,
            targetTitle = fromCourse.targetTitle,
            image = fromCourse.image,
            modules = if (fromCourse.modules == null) null else toDomainModules(fromCourse.modules),
            allCourseIds = if (fromCourse.allCourseIds != null) copyStrings(fromCourse.allCourseIds) else null,
            progress = fromCourse.progress
        )
        return domainCourse
    }

    /**
     * null gives an empty list.
     */
    fun toDomainModules(list: List<com.talveren.app.data.remote.responses.Module>?): List<com.talveren.app.domain.entities.course.Module> {
        val result = ArrayList<com.talveren.app.domain.entities.course.Module>()
        if (list != null) {
            for (module in list) {
                result.add(toDomainModule(module))
            }
        }
        return result
    }

    /**
     * ModuleType.valueOf throws for an unknown type. Progress always starts at 0 and is not read
     * from the response.
     */
    fun toDomainModule(fromModule: com.talveren.app.data.remote.responses.Module): com.talveren.app.domain.entities.course.Module {
        return com.talveren.app.domain.entities.course.Module(
            type = ModuleType.valueOf(fromModule.type),
            id = fromModule.id,
            levels = toDomainLevels(fromModule.levels),
            progress = 0,
            name = fromModule.name
        )
    }

    /**
     * unknown names become UNDEFINED instead of being dropped, so the result has the same length
     * and positions as qtList.
     */
    fun toQuestionTypes(qtList: List<String>): List<QuestionType> {
        val result = ArrayList<QuestionType>()
        for (type in qtList) {
            result.add(parseQuestionType(type))
        }
        return result
    }

    // -------------------------------
    // Dictionary
    // -------------------------------

    fun toRemoteWordDefinitions(list: List<WordDefinition>): List<com.talveren.app.data.remote.responses.WordDefinition> {
        val result = ArrayList<com.talveren.app.data.remote.responses.WordDefinition>()
        for (definition in list) {
            result.add(toRemoteWordDefinition(definition))
        }
        return result
    }

    fun toDomainWordDefinitions(list: List<com.talveren.app.data.remote.responses.WordDefinition>): List<WordDefinition> {
        val result = ArrayList<WordDefinition>()
        for (definition in list) {
            result.add(toDomainWordDefinition(definition))
        }
        return result
    }

    fun toRemoteWordDefinition(fromItem: WordDefinition): com.talveren.app.data.remote.responses.WordDefinition {
        return com.talveren.app.data.remote.responses.WordDefinition(
            id = fromItem.id,
            word = fromItem.word,
            language = fromItem.language,

            translation = fromItem.translation,
            pronunciation = fromItem.pronunciation,
            partOfSpeech = fromItem.partOfSpeech,

            definition = fromItem.definition,
            synonyms = fromItem.synonyms,
            antonyms = fromItem.antonyms,
            image = fromItem.image,
            example = fromItem.example,
            description = fromItem.description,
            titles = fromItem.titles,
            source = fromItem.source
        )
    }

    fun toDomainWordDefinition(fromItem: com.talveren.app.data.remote.responses.WordDefinition): WordDefinition {
        return WordDefinition(
            id = fromItem.id,

            word = fromItem.word,
            language = fromItem.language,


            translation = fromItem.translation,
            pronunciation = fromItem.pronunciation,
            partOfSpeech = fromItem.partOfSpeech,

            definition = fromItem.definition,
            synonyms = fromItem.synonyms,
            antonyms = fromItem.antonyms,
            image = fromItem.image,
            example = fromItem.example,
            description = fromItem.description,
            titles = fromItem.titles,
            source = fromItem.source
        )
    }

    // -------------------------------
    // oEmbed
    // -------------------------------

    fun toOEmbedInfo(fromData: OEmbedResponse): OEmbedInfo {
        return OEmbedInfo(
            fromData.authorName,
            fromData.thumbnailUrl,
            fromData.providerUrl,
            fromData.type,
            fromData.providerName,
            fromData.version,
            fromData.authorUrl,
            fromData.thumbnailWidth,
            fromData.thumbnailHeight,
            fromData.html,
            fromData.height,
            fromData.width,
            fromData.title
        )
    }

    // -------------------------------
    // Rhythm chat
    // -------------------------------

    fun toRhythmChatEntity(fromChat: GetRhythmChat): RhythmChatEntity {
        val intentName = toIntentNameEntity(fromChat.getIntentName)
        val outputContexts = ArrayList<OutputContextEntity>()
        // a null outputContexts gives an empty list, never null.
        fromChat.outputContexts?.forEach { outputContexts.add(toOutputContextEntity(it)) }
        return RhythmChatEntity(
            queryText = fromChat.queryText,
            fulfillmentText = fromChat.fulfillmentText,
            intentName = intentName,
            outputContexts = outputContexts,
        )
    }


    /**
     * a null name still yields an entity, with intentName null.
     */
    fun toIntentNameEntity(name: GetIntentName?): IntentNameEntitiy {
        return IntentNameEntitiy(intentName = name?.intentName)
    }


    /**
     * contextName must be non-null, or the !! throws NullPointerException. The name is split on
     * "/" and trailing empty pieces are dropped, so
     * "projects/p/agent/sessions/s/contexts/greeting" gives "greeting" and "a/b/" gives "b".
     */
    fun toOutputContextEntity(fromOutputContext: GetOutputContext): OutputContextEntity {
        // the context name is the last non-empty segment of its path
        val paths = fromOutputContext.contextName!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // paths[paths.size - 1] needs at least one piece. A name that is empty or made only of
        // slashes leaves none, and the index throws ArrayIndexOutOfBoundsException.
        return OutputContextEntity(
            contextName = paths[paths.size - 1],
            contextLifeSpanCount = fromOutputContext.contextLifeSpanCount,
            // keys are stripped of everything except letters, digits, '@', ':' and whitespace
            parameter = fromOutputContext.parameter?.let { param ->
                HashMap<String, Map<String, Map<String, Any>>>().apply {
                    // three levels are rebuilt: language, then vocab, then detail key. Each
                    // level's keys are cleaned the same way, and the values are stored as they
                    // come. The character class holds only A–Z letters, so "first_name.original"
                    // becomes "firstnameoriginal" and a key written wholly in another script
                    // becomes empty.
                    param.forEach { (language, vocabMap) ->
                        val cleanedLanguage = language.replace(Regex("[^a-zA-Z0-9@:\\s]"), "")
                        // each inner map is filled completely before also stores it. The put
                        // inside also resolves to the enclosing apply receiver, so it writes one
                        // level up.
                        HashMap<String, Map<String, Any>>().apply {
                            vocabMap.forEach { (vocab, detailMap) ->
                                val cleanedVocab = vocab.replace(Regex("[^a-zA-Z0-9@:\\s]"), "")
                                HashMap<String, Any>().apply {
                                    detailMap.forEach { (key, value) ->
                                        val cleanedKey =
                                            key.replace(Regex("[^a-zA-Z0-9@:\\s]"), "")
                                        // keys that differ only in removed characters, such as
                                        // "first-name" and "first_name", clean to the same key.
                                        // The one met later in iteration overwrites the earlier,
                                        // and HashMap keeps no order from the input.
                                        put(cleanedKey, value)
                                    }
                                }.also { put(cleanedVocab, it) }
                            }
                        }.also { put(cleanedLanguage, it) }
                    }
                }
            }
        )
    }


    // -------------------------------
    // Get Chat Items
    // -------------------------------
    fun toChatItemEntity(fromChat: GetChatItemResponse): ChatItemEntity {
        // a null docs list stays null. toChatItems would turn it into an empty list.
        return ChatItemEntity(
            total = fromChat.total,
            limit = fromChat.limit,
            page = fromChat.page,
            pages = fromChat.pages,
            docs = if (fromChat.docs != null) toChatItems(fromChat.docs) else null
        )
    }

    /**
     * null gives an empty list.
     */
    fun toChatItems(list: List<ChatItem>?): List<ChatItem2> {
        val result = ArrayList<ChatItem2>()

        if (list != null) {
            for (item in list) {
                result.add(toDomainChatItem(item))
            }
        }

        return result
    }




    // -------------------------------
    // Community
    // -------------------------------

    fun toDomainPostPage(fromData: com.talveren.app.data.remote.responses.PagedData<CommunityPostResponse>): PagedData<Post> {
        y.a.a.c.a("Map to domain Post page Size:" + fromData.docs?.size)
        // a null page number is treated as 0 when building ad ids. total, limit and pages are
        // copied as they are, nulls included.
        return PagedData(
            fromData.total,
            fromData.limit,
            fromData.page,
            fromData.pages,
            toDomainPosts(fromData.page ?: 0, fromData.docs)
        )
    }

    /**
     * ad posts get an id built from the page number and their position. Page 3, index 2 gives
     * "32". This is unique only while a page holds at most 10 posts: page 1, index 13 gives "23",
     * the same as page 2, index 3. Other posts keep the id from the response.
     */
    fun toDomainPosts(page: Int, list: List<CommunityPostResponse>?): List<Post> {
        val result = ArrayList<Post>()
        list?.forEachIndexed { index, response ->
            val post = toDomainPost(response)
            if (post.postType == PostType.AD) {
                // ad posts get an id derived from the page and their position in it
                result.add(post.copy(postId = (page * 10 + index).toString()))
            } else {
                result.add(post)
            }
        }
        return result
    }

    fun toDomainPost(fromPost: CommunityPostResponse): Post {
        // matching is exact and case-sensitive. A null or unknown post type maps to UNDEFINED
        // instead of throwing, so new server types don't break the feed.
        val postType = when (fromPost.postType) {
            "ACTIVITY" -> PostType.ACTIVITY
            "AD" -> PostType.AD
            "GIF" -> PostType.GIF
            "MCQ" -> PostType.MCQ
            "POLL" -> PostType.POLL
            "TEXT" -> PostType.TEXT
            "AUDIO" -> PostType.AUDIO
            "IMAGE" -> PostType.IMAGE
            "VIDEO" -> PostType.VIDEO
            else -> PostType.UNDEFINED
        }
        // a null or unknown sub-type maps to DEFAULT.
        val postSubType = when (fromPost.postSubType) {
            "PURCHASE_SHOP_ITEM" -> PostSubType.PURCHASE_SHOP_ITEM
            "AWARDED_GENERAL_DAILY_REWARD" -> PostSubType.AWARDED_GENERAL_DAILY_REWARD
            "FINISH_PRACTICE" -> PostSubType.FINISH_PRACTICE
            "AWARDED_SPECIAL_DAILY_REWARD" -> PostSubType.AWARDED_SPECIAL_DAILY_REWARD
            "QUESTION_ANSWERED" -> PostSubType.QUESTION_ANSWERED
            "FINISH_COURSE" -> PostSubType.FINISH_COURSE
            "YOUTUBE" -> PostSubType.YOUTUBE
            "REDEEM_COINS" -> PostSubType.REDEEM_COINS
            "FINISH_CONVERSATION_LESSON" -> PostSubType.FINISH_CONVERSATION_LESSON
            "FINISHED_GRAMMAR_UNIT" -> PostSubType.FINISHED_GRAMMAR_UNIT
            "SESSION_BOOKED" -> PostSubType.SESSION_BOOKED
            "FINISH_GRAMMAR_LESSON" -> PostSubType.FINISH_GRAMMAR_LESSON
            else -> PostSubType.DEFAULT
        }
        val uploadedBy = if (fromPost.uploadedBy == null) null else toUploadEntity(fromPost.uploadedBy)
        val courseCommunity =
            if (fromPost.courseCommunityData == null) null else toCourseCommunityEntity(fromPost.courseCommunityData)
        val comments = if (fromPost.comments == null) null else toCommentsEntities(fromPost.comments)
        val likes = if (fromPost.likes == null) null else toLikesEntities(fromPost.likes)
        val files = if (fromPost.files == null) null else toFiles(fromPost.files)
        val options = if (fromPost.optionCommunityList == null) null else toPostQuestionOptions(fromPost.optionCommunityList)
        val dictionaryWords = if (fromPost.dictionaryWords == null) null else toDictionaryWords(fromPost.dictionaryWords)

        // image attributes need both width and height. With only one present none are built,
        // because PostImageAttributes takes both as non-null.
        val imageAttributes = if (fromPost.imageAttributes?.width != null && fromPost.imageAttributes?.height != null) {
            val attributes = fromPost.imageAttributes
            val width = attributes?.width
            val height = attributes?.height
            if (width != null && height != null) PostImageAttributes(width, height) else null
        } else {
            null
        }

        // a thumbnail with a missing width or height still gets attributes, with the missing side
        // set to 0. The type is passed through.
        val thumbnailAttributes = fromPost.thumbnailAttributes?.let {
            com.talveren.app.domain.entities.community.ThumbnailAttributes(it.width ?: 0, it.height ?: 0, it.type)
        }

        val videoAttributes = fromPost.videoAttributes?.let {
            com.talveren.app.domain.entities.community.VideoAttributes(it.youtubeVideoId)
        }

        val ads = if (fromPost.ads != null) {
            val remoteAds = fromPost.ads
            CommunityAds(remoteAds?.unitId, remoteAds?.translatable)
        } else {
            null
        }

        val duration = fromPost.audioAttributes?.duration
        y.a.a.c.a("Convert Audio attribute")
        // audio attributes exist only for a positive duration. Null, zero or a negative value
        // gives null.
        val audioAttributes = if (duration != null && duration > 0L) {
            y.a.a.c.a("duration > 0L")
            val audioLength = d.k.b.a.q0.m.d_2.b(duration)
            y.a.a.c.a("audio length$audioLength")
            com.talveren.app.domain.entities.community.AudioAttributes(duration, audioLength)
        } else {
            null
        }

        // the arguments are positional, so their order must match the Post constructor. The
        // literal null, false and 0 values fill slots the response does not carry.
        return Post(
            fromPost.postId,
            fromPost.postText,
            postType,
            postSubType,
            fromPost.coins,
            fromPost.timestamp,
            uploadedBy,
            courseCommunity,
            comments,
            likes,
            files,
            fromPost.thumbnailUrl,
            options,
            null,
            dictionaryWords,
            false,
            imageAttributes,
            thumbnailAttributes,
            videoAttributes,
            null,
            ads,
            audioAttributes,
            fromPost.shareCoins,
            0
        )
    }

    /**
     * positional arguments. A null option list stays null.
     */
    fun toPostMCQAnswerRequest(fromPostMcqAnswerRequest: PostMCQAnswerRequestEntity): PostMCQAnswerRequest {
        return PostMCQAnswerRequest(
            fromPostMcqAnswerRequest.userId,
            if (fromPostMcqAnswerRequest.postQuestionOptionCommunityList != null)
                toRemoteOptions(fromPostMcqAnswerRequest.postQuestionOptionCommunityList)
            else null
        )
    }

    /**
     * null gives an empty list.
     */
    fun toRemoteOptions(list: List<PostQuestionOption>?): List<OptionCommunityResponse> {
        val options = ArrayList<OptionCommunityResponse>()

        list?.forEach { option ->
            options.add(toRemoteOption(option))
        }

        return options
    }

    fun toRemoteOption(postQuestionOptionItem: PostQuestionOption): OptionCommunityResponse {
        return OptionCommunityResponse(
            optionText = postQuestionOptionItem.optionText,
            isCorrect = postQuestionOptionItem.isCorrect,
            isSelected = postQuestionOptionItem.isSelected
        )
    }

    /**
     * null gives an empty list.
     */
    fun toPostQuestionOptions(list: List<OptionCommunityResponse>?): List<PostQuestionOption> {
        val options = ArrayList<PostQuestionOption>()

        list?.forEach { option ->
            options.add(toPostQuestionOption(option))
        }

        return options
    }

    /**
     * Math.rint rounds to the nearest whole number and breaks ties toward even, so 62.5 gives 62
     * and 63.5 gives 64. A null percentage gives 0.
     */
    fun toPostQuestionOption(optionItem: OptionCommunityResponse): PostQuestionOption {
        return PostQuestionOption(
            optionItem.optionText,
            optionItem.isCorrect,
            optionItem.isSelected,
            optionItem.count,
            Math.rint(optionItem.percentage ?: 0.0).toInt()
        )
    }

    fun toDictionaryWords(list: List<DictionaryWordResponse>?): List<DictionaryWord> {
        val words = ArrayList<DictionaryWord>()

        list?.forEach { word ->
            words.add(toDictionaryWord(word))
        }

        return words
    }

    fun toDictionaryWord(wordResponse: DictionaryWordResponse): DictionaryWord {
        return DictionaryWord(wordResponse.word, wordResponse.language)
    }

    /**
     * the last comment in the response ends up first in the result. A null list gives an empty
     * one.
     */
    fun toCommentsEntities(list: List<CommentsCommunityResponse>?): List<CommentsCommunityEntity> {
        val entities = ArrayList<CommentsCommunityEntity>()

        list?.forEach { comment ->
            entities.add(toCommentsEntity(comment))
        }

        // reversed view of the mapped comments
        return entities.asReversed()
    }

    fun toCommentsEntity(commentsItem: CommentsCommunityResponse): CommentsCommunityEntity {
        return CommentsCommunityEntity(
            commentId = commentsItem.commentId,
            userId = commentsItem.userId,
            userName = commentsItem.userName?.trim(),
            profilePicUrl = commentsItem.profilePicUrl,
            isTeacher = commentsItem.isTeacher,
            timestamp = commentsItem.timestamp,
            commentText = commentsItem.commentText,
            dictionaryEntries = null
        )
    }

    fun toLikesEntity(likesItem: LikesCommunityResponse): LikesCommunityEntity {
        return LikesCommunityEntity(
            userId = likesItem.userId,
            timestamp = likesItem.timestamp
        )
    }

    /**
     * null gives an empty list, and the order is kept.
     */
    fun toLikesEntities(list: List<LikesCommunityResponse>?): List<LikesCommunityEntity> {
        val entities = ArrayList<LikesCommunityEntity>()

        list?.forEach { like ->
            entities.add(toLikesEntity(like))
        }

        return entities
    }

    /**
     * takes a nullable argument. Null gives an entity with every field null, not a null entity.
     */
    fun toUploadEntity(data: UploadCommunityData?): UploadCommunityDataEntity {
        return UploadCommunityDataEntity(
            userName = data?.userName?.trim(),
            userId = data?.userId,
            imageUrl = data?.imageUrl,
            teacher = data?.isTeacher
        )
    }

    /**
     * null gives an entity with all three fields null.
     */
    fun toCourseCommunityEntity(community: CourseCommunity?): CourseCommunityEntity {
        return CourseCommunityEntity(
            courseId = community?.courseId,
            sourceLanguage = community?.sourceLanguage,
            targetLanguage = community?.targetLanguage
        )
    }

    // -------------------------------
    // Convert booking
    // -------------------------------

    fun toBookingDomain(fromBooking: BookingResponse): BookingDomain {
        return BookingDomain(
            type = fromBooking.type,
            isActive = fromBooking.isActive,
            id = fromBooking.id,
            userId = fromBooking.userId,
            userData = toDomainUserDataBooking(fromBooking.userData),
            bookingData = toDomainBookingData(fromBooking.bookingData),
            bookingId = fromBooking.bookingId,
            createdAt = fromBooking.createdAt,
            updatedAt = fromBooking.updatedAt,
            v = fromBooking.v
        )
    }

    /**
     * positional arguments, so the order must match the BookingData constructor. The payment
     * method is passed through without parsing.
     */
    fun toDomainBookingData(fromBookingData: com.talveren.app.data.remote.responses.BookingData): BookingData {
        return BookingData(
            fromBookingData.price,
            fromBookingData.amount,
            fromBookingData.courseId,
            fromBookingData.date,
            fromBookingData.time,
            fromBookingData.sessionType,
            fromBookingData.duration,
            fromBookingData.sessionTime,
            fromBookingData.paidAmount,
            fromBookingData.purchasedItem?.let { toBookingPurchasedItem(it) },
            fromBookingData.paymentMethod
        )
    }

    /**
     * the name is trimmed and the email is copied as it is.
     */
    fun toDomainUserDataBooking(fromUserData: com.talveren.app.data.remote.responses.UserDataBooking): UserDataBooking {
        return UserDataBooking(fromUserData.name?.trim(), fromUserData.email)
    }

    fun toCancelBookingEntity(fromCancelBooking: CancelBookingResponse): CancelBookingEntitity {
        return CancelBookingEntitity(
            type = fromCancelBooking.type,
            id = fromCancelBooking.id,
            isActive = fromCancelBooking.isActive,
            bookingId = fromCancelBooking.bookingId
        )
    }

    // -------------------------------
    // Notifications
    // -------------------------------

    fun toNotificationUsers(list: List<NotificationItem>?): List<NotificationUser> {
        val result = ArrayList<NotificationUser>()

        list?.forEach { item ->
            result.add(toNotificationUser(item))
        }

        return result
    }

    /**
     * a null docs list stays null.
     */
    fun toNotificationItemEntity(fromNotification: GetNotificationsResponse): NotificationItemEntity {
        return NotificationItemEntity(
            total = fromNotification.total,
            limit = fromNotification.limit,
            page = fromNotification.page,
            pages = fromNotification.pages,
            docs = if (fromNotification.docs != null) toNotificationUsers(fromNotification.docs) else null
        )
    }

    /**
     * userId is mapped to id, and a missing timeStamp becomes 0L.
     */
    fun toNotificationUser(fromItem: NotificationItem): NotificationUser {
        return NotificationUser(
            deepLink = fromItem.deepLink,
            id = fromItem.userId,
            courseId = fromItem.courseId,
            category = fromItem.category,
            messageBody = fromItem.messageBody,
            imageUrl = fromItem.imageUrl,
            title = fromItem.title,
            timeStamp = fromItem.timeStamp ?: 0L
        )
    }

    fun toNotificationItems(fromStates: List<NotificationUser>): List<NotificationItem> {
        val list = ArrayList<NotificationItem>()

        for (user in fromStates) {
            list.add(toNotificationItem(user))
        }

        return list
    }

    /**
     * the reverse of toNotificationUser, mapping id back to userId.
     */
    fun toNotificationItem(fromItem: NotificationUser): NotificationItem {
        return NotificationItem(
            deepLink = fromItem.deepLink,
            userId = fromItem.id,
            courseId = fromItem.courseId,
            category = fromItem.category,
            messageBody = fromItem.messageBody,
            imageUrl = fromItem.imageUrl,
            title = fromItem.title,
            timeStamp = fromItem.timeStamp
        )
    }

    // -------------------------------
    // GetUpdate
    // -------------------------------

    fun toGetUpdateEntity(fromItem: GetUpdateResponse): GetUpdateEntity {
        return GetUpdateEntity(
            shouldUpdate = fromItem.shouldUpdate,
            shouldForce = fromItem.shouldForce,
            msg = fromItem.shouldForce.toString()
        )
    }

    // -------------------------------
    // Banners
    // -------------------------------

    fun toBannerDetailsEntity(fromOffer: GetBannerDetailsResponse): GetBannerDetailsEntity {
        return GetBannerDetailsEntity(
            id = fromOffer.id,
            image = fromOffer.image,
            deepLink = fromOffer.deepLink,
            order = fromOffer.order,
            summary = fromOffer.summary,
            coin = fromOffer.coin,
            is_active = fromOffer.is_active,
            validTill = fromOffer.validTill,
            countdown = fromOffer.countdown
        )
    }

    /**
     * null gives null, not an empty list.
     */
    fun toBannerDetailsEntities(list: List<GetBannerDetailsResponse>?): List<GetBannerDetailsEntity>? {
        if (list == null) {
            return null
        }
        val result = ArrayList<GetBannerDetailsEntity>()
        for (response in list) {
            result.add(toBannerDetailsEntity(response))
        }
        return result
    }

    // -------------------------------
    // DailyReward
    // -------------------------------

    fun toRewardEntity(fromRewards: GetRewardResponse): GetRewardEntity {
        // a null calendar stays null.
        return GetRewardEntity(
            year = fromRewards.year,
            month = fromRewards.month,
            date = fromRewards.date,
            coins = fromRewards.coins,
            calendar = if (fromRewards.calendar != null) toCalenderItemEntities(fromRewards.calendar) else null
        )
    }

    /**
     * null gives an empty list.
     */
    fun toCalenderItemEntities(list: List<CalenderItems>?): List<CalenderItemsEntity> {
        val result = ArrayList<CalenderItemsEntity>()
        if (list != null) {
            for (items in list) {
                result.add(toCalenderItemEntity(items))
            }
        }
        return result
    }


    fun toCalenderItemEntity(calendarItem: CalenderItems): CalenderItemsEntity {
        return CalenderItemsEntity(
            day = calendarItem.day,
            isClaimed = calendarItem.isClaimed,
            isCurrent = calendarItem.isCurrent,
            isBonus = calendarItem.isBonus,
            rewards = if (calendarItem.rewards != null) toRewardTypeEntities(calendarItem.rewards) else null
        )
    }

    fun toRewardTypeEntities(list: List<RewardType>?): List<RewardTypeEntity> {
        val result = ArrayList<RewardTypeEntity>()
        if (list != null) {
            for (type in list) {
                result.add(toRewardTypeEntity(type))
            }
        }
        return result
    }


    fun toRewardTypeEntity(rewardItem: RewardType): RewardTypeEntity {
        return RewardTypeEntity(
            type = rewardItem.type,
            coins = rewardItem.coins,
            multiplier = rewardItem.multiplier,
            value = rewardItem.value
        )
    }

    /**
     * null gives an empty list. Each entry has its zero amounts turned into null by toRewardType.
     */
    fun toRewardTypes(list: List<RewardTypeEntity>?): List<RewardType> {
        val result = ArrayList<RewardType>()
        if (list != null) {
            for (entity in list) {
                result.add(toRewardType(entity))
            }
        }
        return result
    }

    // zero values are sent as null
    fun toRewardType(rewardItem: RewardTypeEntity): RewardType {
        return RewardType(
            type = rewardItem.type,
            coins = rewardItem.coins?.takeIf { it != 0 },
            multiplier = rewardItem.multiplier?.takeIf { it != 0 },
            value = rewardItem.value?.takeIf { it != 0 }
        )
    }

    /**
     * positional arguments. A null rewards list stays null instead of becoming empty.
     */
    fun toClaimRewardRequest(fromClaimReward: ClaimRewardRequestEntity): ClaimRewardRequest {
        return ClaimRewardRequest(
            fromClaimReward.userId,
            fromClaimReward.year,
            fromClaimReward.month,
            fromClaimReward.date,
            fromClaimReward.isBonus,
            if (fromClaimReward.rewards != null) toRewardTypes(fromClaimReward.rewards) else null
        )
    }

    /**
     * a null rewards list stays null. The other fields are copied as they are.
     */
    fun toClaimRewardResponseEntity(fromclaimResponse: ClaimRewardResponse): ClaimRewardResponseEntity {
        return ClaimRewardResponseEntity(
            id = fromclaimResponse.id,
            userId = fromclaimResponse.userId,
            streak = fromclaimResponse.streak,
            date = fromclaimResponse.date,
            month = fromclaimResponse.month,
            year = fromclaimResponse.year,
            timestamp = fromclaimResponse.timestamp,
            rewards = if (fromclaimResponse.rewards != null) toRewardItemResponseEntities(fromclaimResponse.rewards) else null,
            isBonus = fromclaimResponse.isBonus
        )
    }

    fun toRewardItemResponseEntities(list: List<RewardItemResponse>?): List<RewardItemResponseEntity> {
        val result = ArrayList<RewardItemResponseEntity>()
        if (list != null) {
            for (response in list) {
                result.add(toRewardItemResponseEntity(response))
            }
        }
        return result
    }

    fun toRewardItemResponseEntity(rewardItem: RewardItemResponse): RewardItemResponseEntity {
        return RewardItemResponseEntity(
            type = rewardItem.type,
            multiplier = rewardItem.multiplier,
            validTill = rewardItem.validTill,
            coins = rewardItem.coins,
            value = rewardItem.value
        )
    }

    // -------------------------------
    // Redeem coins
    // -------------------------------

    fun toRedeemOperatorEntities(list: List<RedeemOperatorResponse>?): List<RedeemOperatorEntity> {
        val result = ArrayList<RedeemOperatorEntity>()
        if (list != null) {
            for (response in list) {
                result.add(toRedeemOperatorEntity(response))
            }
        }
        return result
    }

    /**
     * a null items list stays null.
     */
    fun toRedeemOperatorEntity(fromRedeemOperator: RedeemOperatorResponse): RedeemOperatorEntity {
        return RedeemOperatorEntity(
            id = fromRedeemOperator.id,
            category = fromRedeemOperator.category,
            items = if (fromRedeemOperator.items != null) toOperatorItemEntities(fromRedeemOperator.items) else null
        )
    }

    /**
     * positional arguments, so the order must match this request's constructor.
     */
    fun toTalteLixRequest(talteLix: RedeemCoinRequestEntity): TalteLixRequest {
        return TalteLixRequest(
            talteLix.category,
            talteLix.number,
            talteLix.operatorId,
            talteLix.value,
            talteLix.userId,
            talteLix.coins
        )
    }

    /**
     * txnid is renamed to txnId. deductedAmount and remainingBalance are converted with toInt(),
     * and null gives 0.
     */
    fun toRedeemCoinResponseEntity(redeemCoin: RedeemCoinResponse): RedeemCoinResponseEntity {
        return RedeemCoinResponseEntity(
            error = redeemCoin.error,
            order = redeemCoin.order,
            sid = redeemCoin.sid,
            operator = redeemCoin.operator,
            amount = redeemCoin.amount,
            type = redeemCoin.type,
            rechargetype = redeemCoin.rechargetype,
            txnId = redeemCoin.txnid,
            status = redeemCoin.status,
            deductedAmount = redeemCoin.deductedAmount?.toInt() ?: 0,
            remainingBalance = redeemCoin.remainingBalance?.toInt() ?: 0
        )
    }
}
