/*
 * Loads a gzip-compressed word graph (a DAWG) from the mod's assets into three parallel per-node
 * arrays. It uses that graph to check whether a word is in the list and to pick a random word of a
 * given length. Loading is lazy, and each public call tries it again until it succeeds; until then
 * the four fallback words stand in. Node 0 is the root, and a word is spelled by following one
 * edge per letter from it.
 */
package net.elnerex.brassworkscore.content.wordle;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;

import net.elnerex.brassworkscore.Brassworkscore;

public class WordleManager {
    private static final List<String> FALLBACK_WORDS = List.of("BRASS", "CRAFT", "MINER", "BLOCK");
    private static final Random RANDOM = new Random();

    // Compressed DAWG storage
    private static boolean[] isFinal;
    /**
     * edges[n][k] is the node reached from node n over the letter edgeChars[n][k], and both arrays
     * have the same length for each node.
     */
    private static int[][] edges;
    private static char[][] edgeChars;

    /**
     * Set only after every node has been read, so a failed or partial load leaves it false and the
     * next call tries again.
     */
    private static boolean isLoaded = false;

    /**
     * Little-endian base-128 integer: each byte gives 7 bits, and a set top bit means another byte
     * follows, so bytes 0x85 0x02 give 5 | (2 << 7) = 261.
     */
    private static int readVarInt(DataInputStream stream) throws IOException {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = stream.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public static void loadWords() {
        if (isLoaded) return;

        try (InputStream is = WordleManager.class.getResourceAsStream("/assets/brassworkscore/brassworks_wordle.dawg.gz")) {
            if (is == null) {
                Brassworkscore.LOGGER.warn("Wordle DAWG not found in assets, using fallbacks.");
                return;
            }

            try (DataInputStream dis = new DataInputStream(new GZIPInputStream(is))) {
                int nodeCount = readVarInt(dis);
                isFinal = new boolean[nodeCount];
                edges = new int[nodeCount][];
                edgeChars = new char[nodeCount][];

                for (int i = 0; i < nodeCount; i++) {
                    // The top header bit marks an end-of-word node and the low seven bits give its
                    // edge count, so 0x83 is a final node with 3 edges.
                    byte header = dis.readByte();
                    isFinal[i] = (header & 0x80) != 0;
                    int numEdges = header & 0x7F;
                    
                    edges[i] = new int[numEdges];
                    edgeChars[i] = new char[numEdges];
                    
                    for (int e = 0; e < numEdges; e++) {
                        edgeChars[i][e] = (char) dis.readByte();
                        edges[i][e] = readVarInt(dis);
                    }
                }
                isLoaded = true;
                Brassworkscore.LOGGER.info("Successfully loaded highly compressed Wordle DAWG binary! Nodes: " + nodeCount);
            }
        } catch (Exception e) {
            Brassworkscore.LOGGER.error("Failed to load wordle DAWG from assets.", e);
        }
    }

    public static boolean isValidWord(String word) {
        if (!isLoaded) loadWords();
        // With no graph, only the fallback words are accepted, compared in upper case.
        if (!isLoaded) return FALLBACK_WORDS.contains(word.toUpperCase());
        
        String upper = word.toUpperCase();
        int currentNode = 0;
        for (int i = 0; i < upper.length(); i++) {
            char c = upper.charAt(i);
            boolean foundEdge = false;
            // Linear scan of this node's edges for the letter; for "CAT" the walk is root, C, A,
            // T, and the word is valid only if that last node is final, while an empty string
            // checks the root itself.
            for (int e = 0; e < edgeChars[currentNode].length; e++) {
                if (edgeChars[currentNode][e] == c) {
                    currentNode = edges[currentNode][e];
                    foundEdge = true;
                    break;
                }
            }
            if (!foundEdge) return false;
        }
        return isFinal[currentNode];
    }

    private static final Map<Integer, List<String>> RANDOM_WORDS_CACHE = new HashMap<>();

    public static String getRandomWord(int length) {
        if (!isLoaded) loadWords();
        
        // The list for each length is computed once and reused, and a length with no words gets
        // the fallback list cached instead.
        if (RANDOM_WORDS_CACHE.containsKey(length) && !RANDOM_WORDS_CACHE.get(length).isEmpty()) {
            List<String> list = RANDOM_WORDS_CACHE.get(length);
            return list.get(RANDOM.nextInt(list.size()));
        }

        List<String> discovered = new ArrayList<>();
        if (isLoaded) {
            extractWordsOfLength(0, "", length, discovered);
        }

        if (discovered.isEmpty()) {
            discovered = new ArrayList<>(FALLBACK_WORDS);
        }

        RANDOM_WORDS_CACHE.put(length, discovered);
        return discovered.get(RANDOM.nextInt(discovered.size()));
    }

    /**
     * Depth-first walk that stops at the target depth, so longer paths are never followed and only
     * prefixes ending on a final node are kept.
     */
    private static void extractWordsOfLength(int node, String prefix, int targetLength, List<String> results) {
        if (prefix.length() == targetLength) {
            if (isFinal[node]) {
                results.add(prefix);
            }
            return;
        }

        for (int e = 0; e < edgeChars[node].length; e++) {
            extractWordsOfLength(edges[node][e], prefix + edgeChars[node][e], targetLength, results);
        }
    }

    public static String getRandomWord() {
        return getRandomWord(5);
    }
}
