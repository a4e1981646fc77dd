/*
 * Fetches paged transactions and redeem operators, and posts a coin redemption request. Each goes
 * through remoteDataSource, and its nullable result is returned as is.
 */
package app.data.repository2

import app.data.source.TransactionDataSource
import com.talveren.app.domain.TransactionRepository
import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity
import com.talveren.app.domain.entities.transaction.TransactionEntity

class TransactionRepositoryImpl(private val localDataSource: TransactionDataSource, private val remoteDataSource: TransactionDataSource): TransactionRepository {
    /**
     * id, courseId and page pass straight through, so how pages are numbered is decided by the
     * data source.
     */
    override fun getTransactionDetails(id: String, courseId: String, page: Int): List<TransactionEntity>? {

        return this.remoteDataSource.getTransactionDetails(id,courseId,page)
    }

    override fun getRedeemOperatorDetails():  List<RedeemOperatorEntity>? {
        return this.remoteDataSource.getRedeemOperatorDetails()
    }

    override fun postTalteLix(talteLixRequest: RedeemCoinRequestEntity):  RedeemCoinResponseEntity? {
        return this.remoteDataSource.postTalteLix(talteLixRequest)
    }

}
