// Stand-in for Create Hypertube's HypertubeBlockEntityRenderer: only the members this project calls.
package com.pedrorok.hypertube.client.renderer;

public class HypertubeBlockEntityRenderer {
}
