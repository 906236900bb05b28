// Stand-in for CM Package Couriers' StockTickerIntegration: only the members this project calls.
package com.kreidev.cmpackagecouriers;

public class StockTickerIntegration {
}
