// Stand-in for Create Hypertube's HypertubeBlockEntity: only the members this project calls.
package com.pedrorok.hypertube.blocks.blockentities;

public class HypertubeBlockEntity {
}
