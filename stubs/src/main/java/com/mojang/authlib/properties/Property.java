// Stand-in for authlib's Property: only the members this project calls.
package com.mojang.authlib.properties;

public class Property {
}
