/*
 * Declares the wallet operations: a paged transaction history for one id and course, the list of
 * redeem operators, and a coin redemption request that returns its response entity.
 */
package app.data.source;

import com.talveren.app.domain.entities.talteLix.RedeemCoinRequestEntity;
import com.talveren.app.domain.entities.talteLix.RedeemCoinResponseEntity;
import com.talveren.app.domain.entities.talteLix.RedeemOperatorEntity;
import com.talveren.app.domain.entities.transaction.TransactionEntity;
import java.util.List;

/**
 * Data source of the wallet transactions and coin redemption, implemented by
 * RemoteTransactionDataSource and its stub.
 */
public interface TransactionDataSource {

    /**
     * A plain List is returned rather than LiveData or a callback, so the whole page is known when
     * the call returns.
     */
    List<TransactionEntity> getTransactionDetails(String id, String courseId, int pageSize);

    List<RedeemOperatorEntity> getRedeemOperatorDetails();

    RedeemCoinResponseEntity postTalteLix(RedeemCoinRequestEntity talteLixRequest);
}
