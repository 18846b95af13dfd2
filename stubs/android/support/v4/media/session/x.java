// Stand-in for an obfuscated billing callback interface (x) that PurchaseStubListener implements;
// nothing calls a member of it.
package android.support.v4.media.session;

public interface x {
}
