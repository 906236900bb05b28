// Stand-in for Dreams and Desires Decor's DiagonalGirderBlock: only the members this project calls.
package dev.lopyluna.dndecor.content.blocks.diagonal_girder;

public class DiagonalGirderBlock {
}
