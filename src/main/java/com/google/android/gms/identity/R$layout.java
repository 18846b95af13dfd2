/*
 * Empty holder for layout resource identifiers; it declares no members.
 */
package com.google.android.gms.identity;

public final class R$layout {
}
