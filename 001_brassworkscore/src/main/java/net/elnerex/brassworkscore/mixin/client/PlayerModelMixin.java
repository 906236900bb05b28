/*
 * Runs after PlayerModel.createMesh builds the mesh and changes the returned definition in place,
 * so every player mesh built this way gets the custom cape. A "cloak" part is added or replaced
 * under the root. It is made of a 10×16×1 box, a near-zero-height plane at y = 14, and six
 * near-zero-width vertical planes that span y 14 to 16.
 */
package net.elnerex.brassworkscore.mixin.client;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PlayerModel.class)
public class PlayerModelMixin {
    @Inject(method = "createMesh", at = @At("RETURN"))
    private static void addCustomCape(CubeDeformation cubeDeformation, boolean slim, CallbackInfoReturnable<MeshDefinition> cir) {
        MeshDefinition meshdefinition = cir.getReturnValue();
        PartDefinition partdefinition = meshdefinition.getRoot();

        CubeListBuilder customCapeBuilder = CubeListBuilder.create();

        // Base cloak shape
        // Width 10, height 16, depth 1
        customCapeBuilder.texOffs(0, 0).addBox(-5.0F, 0.0F, -1.0F, 10.0F, 16.0F, 1.0F, cubeDeformation, 1.0F, 0.5F);
        // Thin horizontal plane at y = 14
        customCapeBuilder.texOffs(0, 14).addBox(-5.0F, 14.0F, -1.0F, 10.0F, 0.001F, 1.0F, cubeDeformation, 1.0F, 0.5F);
        // Thin vertical planes between y = 14 and y = 16
        customCapeBuilder.texOffs(8, 14).addBox(-2.0F, 14.0F, -1.0F, 0.001F, 2.0F, 1.0F, cubeDeformation, 1.0F, 0.5F);
        // The vertical planes come in pairs at x −2/−4, 1/−1 and 4/2, and their widths alternate
        // between +0.001 and −0.001; each pair samples neighbouring texture columns.
        customCapeBuilder.texOffs(7, 14).addBox(-4.0F, 14.0F, -1.0F, -0.001F, 2.0F, 1.0F, cubeDeformation, 1.0F, 0.5F);
        customCapeBuilder.texOffs(5, 14).addBox(1.0F, 14.0F, -1.0F, 0.001F, 2.0F, 1.0F, cubeDeformation, 1.0F, 0.5F);
        customCapeBuilder.texOffs(4, 14).addBox(-1.0F, 14.0F, -1.0F, -0.001F, 2.0F, 1.0F, cubeDeformation, 1.0F, 0.5F);
        customCapeBuilder.texOffs(2, 14).addBox(4.0F, 14.0F, -1.0F, 0.001F, 2.0F, 1.0F, cubeDeformation, 1.0F, 0.5F);
        customCapeBuilder.texOffs(1, 14).addBox(2.0F, 14.0F, -1.0F, -0.001F, 2.0F, 1.0F, cubeDeformation, 1.0F, 0.5F);

        // Add the child part to the model, this is the cloak
        partdefinition.addOrReplaceChild("cloak", customCapeBuilder, PartPose.offset(0.0F, 0.0F, 0.0F));
    }
}
