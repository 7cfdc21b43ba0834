// Stand-in for Minecraft's buffer source: hands out buffers that draw nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Keeps the render types asked for. */
    class BufferSource implements MultiBufferSource {
        public final List<RenderType> requested = new ArrayList<>();

        public VertexConsumer getBuffer(RenderType type) {
            requested.add(type);
            return new VertexConsumer() {};
        }
    }
}
