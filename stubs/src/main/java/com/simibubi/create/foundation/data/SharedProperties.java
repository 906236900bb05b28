// Stand-in for Create's SharedProperties: only the members this project calls.
package com.simibubi.create.foundation.data;

public class SharedProperties {
}
