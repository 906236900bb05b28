// Stand-in for Moonlight's AfterLanguageLoadEvent: only the members this project calls.
package net.mehvahdjukaar.moonlight.api.events;

public class AfterLanguageLoadEvent {
}
