// Stand-in for Create's StockTickerInteractionHandler: only the members this project calls.
package com.simibubi.create.content.logistics.stockTicker;

public class StockTickerInteractionHandler {
}
