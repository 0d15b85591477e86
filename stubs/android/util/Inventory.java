// Stand-in for Google's in-app billing v3 sample inventory (util.Inventory): the owned, unconsumed purchases.
package util;

import java.util.Map;

public class Inventory
{
    private final Map<String, Purchase> m_pPurchases;

    Inventory(Map<String, Purchase> pPurchases) { m_pPurchases = pPurchases; }

    public Purchase getPurchase(String sSku) { return m_pPurchases.get(sSku); }
}
