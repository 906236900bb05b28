// Stand-in for Create's StockTickerBlock: only the members this project calls.
package com.simibubi.create.content.logistics.stockTicker;

public class StockTickerBlock {
}
