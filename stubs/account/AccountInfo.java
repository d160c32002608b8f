// Stand-in for Play services' GoogleSignInAccount.
package account;

public class AccountInfo {
}
