/*
 * Declares item tag keys in the mod's namespace through createTag. A key only names a tag; which
 * items belong to it comes from tag data files. Blocks holds no tags.
 */
package net.elnerex.brassworkscore.foundation;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.elnerex.brassworkscore.Brassworkscore;

public class ModTags {

	public static class Blocks {
			
	}
	
	public static class Items {
		private static TagKey<Item> createTag(String name) {
			return ItemTags
				.create(Brassworkscore.asResource(name));
		}

		public static final TagKey<Item> VERIDIUMDISCS = createTag("veridium_discs");
		public static final TagKey<Item> SlIMEDISCS = createTag("slime_drop_music_discs");
		public static final TagKey<Item> BRASSMAS_DISCS = createTag("brassmas_music_discs");
		public static final TagKey<Item> CHRISTMAS_PRESENTS = createTag("christmas_presents");
	}

}
