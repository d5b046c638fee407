// Stand-in for NeoForge's PayloadRegistrar: the declared payloads, and their delivery over the integrated connection.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
  private record Declared(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, boolean toServer, IPayloadHandler<?> handler) {}

  private static final Map<CustomPacketPayload.Type<?>, Declared> PAYLOADS = new HashMap<>();

  /**
   * Has no effect here, whereas NeoForge's gives a registrar whose payloads may be missing on the
   * other side.
   */
  public PayloadRegistrar optional() {
    return this;
  }

  public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
      StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    PAYLOADS.put(type, new Declared(codec, true, handler));
    return this;
  }

  public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
      StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    PAYLOADS.put(type, new Declared(codec, false, handler));
    return this;
  }

  public static boolean isDeclared(CustomPacketPayload.Type<?> type) {
    return PAYLOADS.containsKey(type);
  }

  /** Encodes the payload with its declared codec, decodes it on the other side and calls that side's handler. */
  @SuppressWarnings("unchecked")
  public static void deliver(CustomPacketPayload payload, boolean toServer, Player player) {
    Declared declared = PAYLOADS.get(payload.type());
    if (declared == null || declared.toServer() != toServer) {
      throw new IllegalStateException("Payload " + payload.type().id() + " is not declared towards the " + (toServer ? "server" : "client"));
    }
    StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) declared.codec();
    RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
    // The payload is round-tripped through a buffer in this process instead of being sent over a
    // network connection.
    codec.encode(buffer, payload);
    CustomPacketPayload received = codec.decode(buffer);
    if (buffer.isReadable()) {
      throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
    }
    ((IPayloadHandler<CustomPacketPayload>) declared.handler()).handle(received, () -> player);
  }
}
