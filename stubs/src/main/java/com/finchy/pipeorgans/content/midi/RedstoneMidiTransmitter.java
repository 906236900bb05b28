// Stand-in for Pipe Organs' RedstoneMidiTransmitter: only the members this project calls.
package com.finchy.pipeorgans.content.midi;

public class RedstoneMidiTransmitter {
    public static class ManualNoteFrequency {
    }
}
