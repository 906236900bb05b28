// Stand-in for Create's CreateRegistrate: only the members this project calls.
package com.simibubi.create.foundation.data;

public class CreateRegistrate {
}
