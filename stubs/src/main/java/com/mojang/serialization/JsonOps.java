// Stand-in for DataFixerUpper's JsonOps: only the members this project calls.
package com.mojang.serialization;

public class JsonOps {
}
