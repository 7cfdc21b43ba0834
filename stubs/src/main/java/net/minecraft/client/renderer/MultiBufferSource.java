// Stand-in for Minecraft's buffer source: hands out buffers that draw nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Keeps the render types asked for, so a run can read what would have been drawn. */
    class BufferSource implements MultiBufferSource {
        public final List<RenderType> requested = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            requested.add(type);
            return new VertexConsumer() {};
        }
    }
}
