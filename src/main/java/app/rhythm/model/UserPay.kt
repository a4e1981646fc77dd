package app.rhythm.model

//payment
data class UserPay(
    val user_id: String?,
    val email: String?,
    val mobile: String?,
    val amount: String?
)
