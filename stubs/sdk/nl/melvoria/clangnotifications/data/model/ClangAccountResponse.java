/* Stand-in for the Clang SDK's account answer: the account that createAccount made. */
package nl.melvoria.clangnotifications.data.model;

public final class ClangAccountResponse {
  private final String id;
  private final String accountNumber;

  public ClangAccountResponse(String id, String accountNumber) {
    this.id = id;
    this.accountNumber = accountNumber;
  }

  @Override
  public String toString() {
    return "ClangAccountResponse(id=" + id + ", accountNumber=" + accountNumber + ")";
  }
}
