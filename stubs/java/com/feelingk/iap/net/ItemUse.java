/* Stand-in for the carrier billing SDK (not served): an item record type. */
package com.feelingk.iap.net;

public class ItemUse {
}
