// Stand-in for io.branch.referral.BranchViewHandler (Branch): only the callback type that
// Branch.userCompletedAction takes.
package io.branch.referral;

public class BranchViewHandler {
    public interface IBranchViewEvents {
        void onBranchViewVisible(String action, String branchViewID);

        void onBranchViewAccepted(String action, String branchViewID);

        void onBranchViewCancelled(String action, String branchViewID);

        void onBranchViewError(int errorCode, String errorMsg, String action);
    }
}
