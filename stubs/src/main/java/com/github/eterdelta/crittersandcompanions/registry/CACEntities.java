// Stand-in for Critters and Companions' CACEntities: only the members this project calls.
package com.github.eterdelta.crittersandcompanions.registry;

public class CACEntities {
}
