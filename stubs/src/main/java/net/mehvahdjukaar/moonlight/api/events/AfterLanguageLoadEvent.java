// Stand-in for Moonlight's AfterLanguageLoadEvent: only the members this project calls.
package net.mehvahdjukaar.moonlight.api.events;

/** Fired after a language loaded, so listeners may add translations. */
public class AfterLanguageLoadEvent {
}
