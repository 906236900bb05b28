// Stand-in for CM Package Couriers' CourierTarget: only the members this project calls.
package com.kreidev.cmpackagecouriers;

public class CourierTarget {
}
