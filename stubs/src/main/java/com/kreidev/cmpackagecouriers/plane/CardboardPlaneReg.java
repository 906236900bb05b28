// Stand-in for CM Package Couriers' CardboardPlaneReg: only the members this project calls.
package com.kreidev.cmpackagecouriers.plane;

public class CardboardPlaneReg {
}
