// Stand-in for Create's AutoRequestData: only the members this project calls.
package com.simibubi.create.content.logistics.redstoneRequester;

import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.simibubi.create.content.logistics.stockTicker.PackageOrderWithCrafts;

import net.minecraft.core.BlockPos;

/** A stored request: what to order, the target address, and where the requesting link sits relative to the requester. */
public record AutoRequestData(PackageOrderWithCrafts encodedRequest, String encodedTargetAddress, BlockPos targetOffset) {
    private static final MapCodec<PackageOrderWithCrafts> REQUEST_FIELD = PackageOrderWithCrafts.CODEC.fieldOf("encoded_request");
    private static final MapCodec<String> ADDRESS_FIELD = Codec.STRING.optionalFieldOf("encoded_target_address", "");
    private static final MapCodec<BlockPos> OFFSET_FIELD = BlockPos.CODEC.optionalFieldOf("target_offset", BlockPos.ZERO);

    public static final Codec<AutoRequestData> CODEC = new MapCodec<AutoRequestData>() {
        @Override
        public <T> DataResult<AutoRequestData> decode(DynamicOps<T> ops, Map<String, T> input) {
            return REQUEST_FIELD.decode(ops, input).flatMap(request ->
                    ADDRESS_FIELD.decode(ops, input).flatMap(address ->
                            OFFSET_FIELD.decode(ops, input).map(offset -> new AutoRequestData(request, address, offset))));
        }

        @Override
        public <T> DataResult<Map<String, T>> encode(AutoRequestData input, DynamicOps<T> ops, Map<String, T> prefix) {
            return REQUEST_FIELD.encode(input.encodedRequest, ops, prefix)
                    .flatMap(map -> ADDRESS_FIELD.encode(input.encodedTargetAddress, ops, map))
                    .flatMap(map -> OFFSET_FIELD.encode(input.targetOffset, ops, map));
        }
    }.codec();
}
