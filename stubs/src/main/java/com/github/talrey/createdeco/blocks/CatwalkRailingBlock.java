// Stand-in for Create Deco's CatwalkRailingBlock: only the members this project calls.
package com.github.talrey.createdeco.blocks;

public class CatwalkRailingBlock {
}
