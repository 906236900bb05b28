// Stand-in for Create's ModelGen: only the members this project calls.
package com.simibubi.create.foundation.data;

public class ModelGen {
}
