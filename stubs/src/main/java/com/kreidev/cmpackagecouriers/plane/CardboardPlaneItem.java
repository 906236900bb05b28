// Stand-in for CM Package Couriers' CardboardPlaneItem: only the members this project calls.
package com.kreidev.cmpackagecouriers.plane;

public class CardboardPlaneItem {
}
