package app.data.stub

import app.data.source.TransactionDataSource

import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity
import com.talveren.app.domain.entities.transaction.TransactionEntity

class RedeemCoinStub : TransactionDataSource {
    override fun getRedeemOperatorDetails(): List<RedeemOperatorEntity> {
        TODO("not implemented")
    }

    override fun getTransactionDetails(
        id: String,
        courseId: String,
        page: Int,
    ): List<TransactionEntity> {
        TODO("not implemented")
    }

    /**
     * Throws before building any RedeemCoinResponseEntity, so callers get an exception rather than
     * a response object.
     */
    override fun postTalteLix(talteLixRequest: RedeemCoinRequestEntity): RedeemCoinResponseEntity {
        TODO("not implemented")
    }

}
