// Stand-in for Create's TagGen: only the members this project calls.
package com.simibubi.create.foundation.data;

public class TagGen {
}
