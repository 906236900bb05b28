// Stand-in for Create's BigItemStack: only the members this project calls.
package com.simibubi.create.content.logistics;

public class BigItemStack {
}
