/*
 * Draws ender-pearl paths and landing marks in the world, a counter-throw crosshair for each
 * landing in PearlInterceptor.enemyLandings, and a draggable HUD box with path times.
 * onInitializeClient loads the config, registers the settings key and installs three hooks: a tick
 * hook, a world-render hook and a HUD hook. The tick hook opens the menu, calls
 * PearlInterceptor.scan and advances gradientTicks. It also zeroes the stored times when nothing
 * is left to time. The world-render hook runs drawPrediction for the held-item preview and for
 * each pearl entity; drawPrediction stores times in PearlConfig for the HUD hook to read.
 */
package org.mitafen.mitafen.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1684;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_408;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;
import org.mitafen.mitafen.ConfigManager;
import org.mitafen.mitafen.CounterPearlLogic;
import org.mitafen.mitafen.PearlConfig;
import org.mitafen.mitafen.PearlInterceptor;

@Environment(EnvType.CLIENT)
public class MitafenClient implements ClientModInitializer {

    private static class_304 settingsKey;
    private class_243 lastPos = class_243.field_1353;
    private float lastYaw = 0.0F;
    private float lastPitch = 0.0F;
    public static float gradientTicks = 0.0F;

    private boolean pearlExistsInWorld = false;

    @Override
    public void onInitializeClient() {
        // init runs before load so that the "default" profile is read into PearlConfig before any
        // hook below reads its fields.
        ConfigManager.init();
        ConfigManager.load("default");

        // Kept in a static field because the tick hook polls it every tick; it defaults to the
        // minus key.
        settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.mitafen.settings",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_MINUS,
                "category.mitafen"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // A loop rather than an if, so every press queued since the last tick is consumed.
            // Each press opens a new PearlMenu.
            while (settingsKey.method_1436()) {
                client.method_1507(new PearlMenu());
            }

            // Both the world and the player must be present before scanning. The counter crosshair
            // in the render hook reads the landings that scan fills.
            if (client.field_1687 != null && client.field_1724 != null) {
                PearlInterceptor.scan(client.field_1687, client.field_1724);
            }

            // Advances only while the game is not paused, so the trail gradient stops moving on
            // pause. With trailSpeed 1 the field grows by 0.1 per tick, giving one full colour
            // cycle every 10 ticks.
            if (!client.method_1493()) {
                gradientTicks += (PearlConfig.trailSpeed * 0.1f);
            }

            if (client.field_1687 != null && client.field_1724 != null) {
                // Looks for a pearl whose method_24921 is the local player. Only such a pearl has
                // lastEntityTime set by drawPrediction, so the time must be zeroed here once it is
                // gone.
                boolean foundPearl = false;
                for (var entity : client.field_1687.method_18112()) {
                    if (entity instanceof class_1684 pearl && pearl.method_24921() == client.field_1724) {
                        foundPearl = true;
                        break;
                    }
                }
                if (!foundPearl) {
                    PearlConfig.lastEntityTime = 0;
                    // 没有自己的珍珠实体且手上也没拿珍珠时，预测计时归零
                    if (!client.field_1724.method_6047().method_31574(class_1802.field_8634) &&
                            !client.field_1724.method_6079().method_31574(class_1802.field_8634)) {
                        PearlConfig.lastPredictedTime = 0;
                        return;
                    }
                }
            }
        });

        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            // Nothing is drawn when the mod is off or no world is loaded.
            if (!PearlConfig.enabled || context.world() == null) return;

            class_4587 stack = context.matrixStack();
            class_4597 consumers = context.consumers();
            if (stack == null || consumers == null) return;

            // Taken once, before any push below. The paths, trail bridge and sphere use this base
            // matrix with camera-relative coordinates.
            Matrix4f matrix = stack.method_23760().method_23761();
            class_243 cam = context.camera().method_19326();
            // Used both for the interpolated start of the held-item preview and for the pearl's
            // smoothed position.
            float tickDelta = context.tickCounter().method_60637(true);

            class_310 client = class_310.method_1551();

            // A pearl in either hand counts, checked through method_6047 and method_6079.
            boolean holdingPearl = client.field_1724 != null &&
                    (client.field_1724.method_6047().method_31574(class_1802.field_8634) ||
                            client.field_1724.method_6079().method_31574(class_1802.field_8634));

            // 只要没拿着珍珠，就把预测计时归零
            if (!holdingPearl) {
                PearlConfig.lastPredictedTime = 0;
            }

            // The preview starts at method_5836(tickDelta) and adds the player's own velocity to
            // the look vector scaled by 1.5. The vertical part of the player's velocity is left
            // out while method_24828 is true, so standing still on the ground gives a throw at
            // exactly 1.5 times the look vector.
            if (PearlConfig.showPrediction && holdingPearl) {
                class_243 startPos = client.field_1724.method_5836(tickDelta);
                class_243 rotationVec = client.field_1724.method_5828(tickDelta);
                class_243 pVel = client.field_1724.method_18798();
                // 1.5倍基础初速度
                class_243 velocity = rotationVec.method_1021(1.5).method_1031(pVel.field_1352, client.field_1724.method_24828() ? 0 : pVel.field_1351, pVel.field_1350);
                drawPrediction(context, consumers, matrix, cam, startPos, velocity, true, true);
            }

            context.world().method_18112().forEach(entity -> {
                if (entity instanceof class_1684 pearl) {

                    // The path starts at the unsmoothed position, so the landing point does not
                    // jitter between frames. The trail bridge below joins it to the smoothed
                    // render position.
                    class_243 stablePos = pearl.method_19538();
                    class_243 smoothPos = pearl.method_30950(tickDelta);
                    class_243 velocity = pearl.method_18798();

                    // This runs for every pearl found, but only the player's own pearls set
                    // lastEntityTime, so with several of them it holds the last one iterated.
                    drawPrediction(context, consumers, matrix, cam, stablePos, velocity, false, pearl.method_24921() == client.field_1724);

                    // A single segment from smoothPos to stablePos, at full alpha and with index
                    // 0. It closes the gap between where the pearl is drawn this frame and where
                    // its path begins.
                    if (PearlConfig.showTrail) {
                        class_4588 bridgeBuffer = consumers.getBuffer(class_1921.method_49042());
                        drawLineSegment(bridgeBuffer, matrix, cam, smoothPos, stablePos, 255, false, 0);
                    }

                    // Skipped until field_6012 exceeds 2. The centre is made camera-relative here
                    // because drawSphere adds no camera offset itself.
                    if (PearlConfig.showSphere && pearl.field_6012 > 2) {
                        class_4588 buffer = consumers.getBuffer(class_1921.method_49042());
                        drawSphere(buffer, matrix, smoothPos.method_1020(cam), PearlConfig.sphereSize, 30);
                    }
                }
            });

            // 反制准星渲染
            if (PearlConfig.counterPearlEnabled) {
                // Draws one crosshair per stored landing, each placed 2 blocks from the player's
                // method_33571 position along the direction needed to hit that landing.
                for (class_243 targetPos : PearlInterceptor.enemyLandings.values()) {
                    class_243 startPos = client.field_1724.method_33571();
                    double dx = targetPos.field_1352 - startPos.field_1352;
                    double dz = targetPos.field_1350 - startPos.field_1350;
                    // atan2 gives the angle from +x, and subtracting 90 turns it into this yaw.
                    // For example, a target straight along +z (dx 0, dz 1) gives 90 − 90 = 0, and
                    // one along +x gives 0 − 90 = −90.
                    float targetYaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
                    float targetPitch = CounterPearlLogic.calculateRequiredPitch(startPos, targetPos);
                    class_243 lookDir = class_243.method_1030(targetPitch, targetYaw);
                    class_243 crosshairWorldPos = startPos.method_1019(lookDir.method_1021(2.0));

                    // Push and pop bracket the translate and rotations, so later draws still use
                    // the base matrix taken above.
                    stack.method_22903();
                    stack.method_46416((float)(crosshairWorldPos.field_1352 - cam.field_1352), (float)(crosshairWorldPos.field_1351 - cam.field_1351), (float)(crosshairWorldPos.field_1350 - cam.field_1350));
                    // Rotating by the negated camera yaw and then the camera pitch turns the cross
                    // to face the camera wherever it sits.
                    stack.method_22907(class_7833.field_40716.rotationDegrees(-context.camera().method_19330()));
                    stack.method_22907(class_7833.field_40714.rotationDegrees(context.camera().method_19329()));

                    class_4588 crossBuffer = consumers.getBuffer(class_1921.method_49042());
                    Matrix4f m = stack.method_23760().method_23761();
                    float[] c = PearlConfig.getRGB(PearlConfig.crosshairColor);
                    // s is the half-length of each bar and t its half-thickness. With
                    // crosshairSize 0.1, each bar is 1.0 long and 0.02 thick; the first quad is
                    // horizontal and the second vertical.
                    float s = PearlConfig.crosshairSize * 5.0f, t = 0.01f;
                    vQuad(crossBuffer, m, -s, -t, 0, s, -t, 0, s, t, 0, -s, t, 0, (int) (c[0]*255), (int) (c[1]*255), (int) (c[2]*255), 255);
                    vQuad(crossBuffer, m, -t, -s, 0, t, -s, 0, t, s, 0, -t, s, 0, (int) (c[0]*255), (int) (c[1]*255), (int) (c[2]*255), 255);
                    stack.method_22909();
                }
            }
        });

        HudRenderCallback.EVENT.register((context, tickDelta) -> {
            if (!PearlConfig.enabled) return;
            class_310 client = class_310.method_1551();
            if (client.field_1724 == null) return;

            // A time shows only when it is above 0.1 s, so the zeroed values from the tick and
            // render hooks hide their line.
            String predictText = (PearlConfig.showPredictTimer && PearlConfig.lastPredictedTime > 0.1)
                    ? String.format("Before TP (Predict): %.1fs", PearlConfig.lastPredictedTime) : "";

            String entityText = (PearlConfig.showTimer && PearlConfig.lastEntityTime > 0.1)
                    ? String.format("Before TP: %.1fs", PearlConfig.lastEntityTime) : "";

            if (predictText.isEmpty() && entityText.isEmpty()) return;

            int pW = client.field_1772.method_1727(predictText);
            int eW = client.field_1772.method_1727(entityText);
            // The box is 5 px wider than the text on each side, matching the text's x offset of 5.
            int boxWidth = Math.max(pW, eW) + 10;
            int lineHeight = 12;
            // 16 px fits one line. With two lines, the 4 px top margin plus the 12 px line step
            // plus one more line gives 28.
            int boxHeight = (predictText.isEmpty() || entityText.isEmpty()) ? 16 : 28;

            context.method_25294(PearlConfig.timerX, PearlConfig.timerY, PearlConfig.timerX + boxWidth, PearlConfig.timerY + boxHeight, 0x90000000);

            // The green prediction line comes first, and the white entity line moves down by
            // lineHeight only when the prediction line was drawn.
            int currentY = PearlConfig.timerY + 4;
            if (!predictText.isEmpty()) {
                context.method_51433(client.field_1772, predictText, PearlConfig.timerX + 5, currentY, 0xFF55FF55, false);
                currentY += lineHeight;
            }
            if (!entityText.isEmpty()) {
                context.method_51433(client.field_1772, entityText, PearlConfig.timerX + 5, currentY, 0xFFFFFFFF, false);
            }

            // 聊天界面打开时可拖动计时框
            if (client.field_1755 instanceof class_408) {
                context.method_49601(PearlConfig.timerX - 1, PearlConfig.timerY - 1, boxWidth + 2, boxHeight + 2, 0xFF6622FF);
                // Converts the cursor from window pixels to the scaled units the box is drawn in.
                // For example, with a 1920-pixel window scaled to 960, a cursor at 800 becomes
                // 400.
                double mouseX = client.field_1729.method_1603() * client.method_22683().method_4486() / client.method_22683().method_4480();
                double mouseY = client.field_1729.method_1604() * client.method_22683().method_4502() / client.method_22683().method_4507();
                // While the left button is held inside the box, the box is centred on the cursor
                // every frame. Re-centring keeps the cursor inside, so the box follows the drag.
                if (GLFW.glfwGetMouseButton(client.method_22683().method_4490(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS) {
                    if (mouseX >= PearlConfig.timerX && mouseX <= PearlConfig.timerX + boxWidth && mouseY >= PearlConfig.timerY && mouseY <= PearlConfig.timerY + boxHeight) {
                        // The new position is written straight into PearlConfig's static fields,
                        // which this hook reads on the next frame.
                        PearlConfig.timerX = (int) mouseX - boxWidth / 2;
                        PearlConfig.timerY = (int) mouseY - boxHeight / 2;
                    }
                }
            }
        });
    }

    /**
     * Steps a path from startPos in 0.2-tick increments until it hits an entity or block, or
     * reaches 1000 steps. It draws the path, records its duration for the HUD, and marks the
     * landing when showLanding is on. isGhost marks the held-item preview, and isOwn a path of the
     * player's own pearl, the only one whose duration the HUD shows.
     */
    private void drawPrediction(WorldRenderContext context, class_4597 consumers, Matrix4f matrix, class_243 cam, class_243 startPos, class_243 velocity, boolean isGhost, boolean isOwn) {
        // With 1000 steps of 0.2 ticks each, a path covers at most 200 ticks before it stops
        // without a hit.
        class_310 client = class_310.method_1551();
        double stepSize = 0.2;
        int maxIterations = 1000;
        class_243 pos = startPos;
        class_243 vel = velocity;

        class_3965 finalBlockHit = null;
        class_3966 finalEntityHit = null;

        List<class_243> points = new ArrayList<>();
        // The start point is always the first entry, so each later hit or step adds a segment.
        points.add(pos);

        for (int j = 0; j < maxIterations; j++) {
            class_243 next = pos.method_1019(vel.method_1021(stepSize));
            // Entities are tested before blocks in each step. When both lie on the same step, the
            // entity hit ends the path even if the block is nearer.
            class_3966 eHit = raycastEntities(client, pos, next);
            if (eHit != null) {
                finalEntityHit = eHit;
                points.add(eHit.method_17784());
                break;
            }
            // The player is passed as the context entity. Any result type other than
            // class_239.class_240.field_1333 counts as a block hit and ends the path at the hit
            // point.
            class_3965 bHit = context.world().method_17742(new class_3959(pos, next,
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, client.field_1724));
            if (bHit.method_17783() != class_239.class_240.field_1333) {
                finalBlockHit = bHit;
                points.add(bHit.method_17784());
                break;
            }
            pos = next;
            points.add(pos);
            // Drag and gravity are spread across the sub-steps. 0.99^0.2 is about 0.998, so five
            // steps (one tick) scale velocity by 0.99, and y drops by 0.006 per step, or 0.03 per
            // tick.
            vel = vel.method_1021(Math.pow(0.99, stepSize)).method_1023(0, 0.03 * stepSize, 0);
        }

        int totalPoints = points.size();
        if (totalPoints < 2) return;

        class_4588 trailBuffer = consumers.getBuffer(class_1921.method_49042());
        for (int i = 0; i < totalPoints - 1; i++) {
            // The preview skips its first five segments, so nothing is drawn right at the player's
            // view.
            if (isGhost && i < 5) continue;
            class_243 p1 = points.get(i);
            class_243 p2 = points.get(i + 1);
            // The preview then fades in over segments 5 to 14. Segment 5 gets factor 0 and alpha
            // 0, so it is skipped. Segment 6 gets 255 × 0.5 × 0.1 = 12, segment 14 gets 114, and
            // from segment 15 on the alpha is 127. Real pearl paths always use 255.
            float fadeFactor = (i < 15 && isGhost) ? (float) (i - 5) / 10.0f : 1.0f;
            int currentAlpha = (int) (255 * (isGhost ? 0.5f : 1.0f) * fadeFactor);
            if (currentAlpha < 5) continue;
            drawLineSegment(trailBuffer, matrix, cam, p1, p2, currentAlpha, isGhost, i);
        }

        // Time counts every stored point at 0.2 ticks and 20 ticks per second. A hit on the tenth
        // step gives 1 + 9 + 1 = 11 points and 11 × 0.2 / 20 = 0.11 s; a path with no hit gives
        // 1001 points, or 10.01 s.
        double totalTimeSeconds = totalPoints * stepSize / 20.0;
        if (isGhost) {
            PearlConfig.lastPredictedTime = totalTimeSeconds;
        } else if (isOwn) {
            PearlConfig.lastEntityTime = totalTimeSeconds;
        }

        if (PearlConfig.showLanding) {
            class_4588 quadBuffer = consumers.getBuffer(class_1921.method_49042());
            int landAlpha = isGhost ? 100 : 200;
            // An entity hit gets a pulsing box around that entity, and a block hit gets a flat
            // marker on the face that was struck.
            if (finalEntityHit != null) {
                drawEntityBox(quadBuffer, matrix, cam, finalEntityHit.method_17782(), landAlpha);
            } else if (finalBlockHit != null) {
                drawLandingMarker(quadBuffer, matrix, cam, finalBlockHit, landAlpha);
            }
        }
    }

    private class_3966 raycastEntities(class_310 client, class_243 start, class_243 end) {
        double margin = 0.3;
        // Each entity's box is grown by 0.1 and tested against the start-to-end segment; the hit
        // with the smallest method_1025 value from start wins.
        class_238 searchArea = new class_238(start, end).method_1014(margin);
        class_1297 closestEntity = null;
        class_243 hitPos = null;
        double minDistance = Double.MAX_VALUE;

        for (class_1297 entity : client.field_1687.method_18112()) {
            // Skips entities for which method_7325 is true or method_5863 is false, and the local
            // player, so a path cannot end on its thrower.
            if (entity.method_7325() || !entity.method_5863() || entity == client.field_1724) continue;
            class_238 entityBox = entity.method_5829().method_1014(0.1);
            Optional<class_243> optionalHit = entityBox.method_992(start, end);
            if (optionalHit.isPresent()) {
                double dist = start.method_1025(optionalHit.get());
                if (dist < minDistance) {
                    minDistance = dist;
                    closestEntity = entity;
                    hitPos = optionalHit.get();
                }
            }
        }
        // Returns null when no box was crossed, which lets the caller go on to the block test.
        return closestEntity != null ? new class_3966(closestEntity, hitPos) : null;
    }

    private void drawLineSegment(class_4588 b, Matrix4f m, class_243 cam, class_243 s, class_243 e, int alpha, boolean isGhost, int index) {
        // The held-item preview always uses a fixed radius of 0.04, while real pearl trails use
        // trailThickness from the config.
        float radius = isGhost ? 0.04f : PearlConfig.trailThickness;
        int segments = 8;

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int r1, g1, b1, r2, g2, b2;
        if (PearlConfig.useGradient) {
            float[] cStart = PearlConfig.getRGB(PearlConfig.trailColor1);
            float[] cEnd = PearlConfig.getRGB(PearlConfig.trailColor2);
            float scale = 0.005f;
            // A cosine wave along the segment index, with a period of 200 segments, shifted over
            // time by gradientTicks. With gradientTicks 0, index 0 gives phase 1 (trailColor2),
            // index 50 gives 0.5 (halfway) and index 100 gives 0 (trailColor1).
            float phaseStart = (float) (0.5 + 0.5 * Math.cos(2.0 * Math.PI * (index * scale - gradientTicks)));
            float phaseEnd = (float) (0.5 + 0.5 * Math.cos(2.0 * Math.PI * ((index + 1) * scale - gradientTicks)));
            // The smoothstep p²(3 − 2p) flattens the ends of the wave, so the colour lingers near
            // each end colour. It keeps 0, 0.5 and 1 unchanged.
            float fStart = phaseStart * phaseStart * (3.0f - 2.0f * phaseStart);
            float fEnd = phaseEnd * phaseEnd * (3.0f - 2.0f * phaseEnd);
            // Start colours go on the segment's first ring and end colours on its second. Because
            // the next segment's start uses this segment's end phase, neighbouring segments meet
            // without a colour step.
            r1 = (int) ((cStart[0] + (cEnd[0] - cStart[0]) * fStart) * 255);
            g1 = (int) ((cStart[1] + (cEnd[1] - cStart[1]) * fStart) * 255);
            b1 = (int) ((cStart[2] + (cEnd[2] - cStart[2]) * fStart) * 255);
            r2 = (int) ((cStart[0] + (cEnd[0] - cStart[0]) * fEnd) * 255);
            g2 = (int) ((cStart[1] + (cEnd[1] - cStart[1]) * fEnd) * 255);
            b2 = (int) ((cStart[2] + (cEnd[2] - cStart[2]) * fEnd) * 255);
        } else {
            float[] mc = PearlConfig.getRGB(PearlConfig.trailColor);
            r1 = r2 = (int) (mc[0] * 255);
            g1 = g2 = (int) (mc[1] * 255);
            b1 = b2 = (int) (mc[2] * 255);
        }

        double x1 = s.field_1352 - cam.field_1352, y1 = s.field_1351 - cam.field_1351, z1 = s.field_1350 - cam.field_1350;
        double x2 = e.field_1352 - cam.field_1352, y2 = e.field_1351 - cam.field_1351, z2 = e.field_1350 - cam.field_1350;
        class_243 dir = new class_243(x2 - x1, y2 - y1, z2 - z1).method_1029();
        // The up axis is swapped for the x axis when the segment is nearly vertical (|y| ≥ 0.9).
        // Crossing two almost parallel vectors would give a near-zero result that cannot be
        // normalised well.
        class_243 helperAxis = Math.abs(dir.field_1351) < 0.9 ? new class_243(0, 1, 0) : new class_243(1, 0, 0);
        class_243 p1_vec = dir.method_1036(helperAxis).method_1029().method_1021(radius);
        // p1_vec and p2_vec are both perpendicular to the segment and to each other, each of
        // length radius, and they span the tube's cross-section.
        class_243 p2_vec = dir.method_1036(p1_vec).method_1029().method_1021(radius);

        // Eight side faces make an octagonal tube. Each face joins angles a and na on the start
        // ring to the same angles on the end ring.
        for (int i = 0; i < segments; i++) {
            double a = 2 * Math.PI * i / segments;
            double na = 2 * Math.PI * (i + 1) / segments;
            float ax = (float) (x1 + p1_vec.field_1352 * Math.cos(a) + p2_vec.field_1352 * Math.sin(a));
            float ay = (float) (y1 + p1_vec.field_1351 * Math.cos(a) + p2_vec.field_1351 * Math.sin(a));
            float az = (float) (z1 + p1_vec.field_1350 * Math.cos(a) + p2_vec.field_1350 * Math.sin(a));
            float bx = (float) (x1 + p1_vec.field_1352 * Math.cos(na) + p2_vec.field_1352 * Math.sin(na));
            float by = (float) (y1 + p1_vec.field_1351 * Math.cos(na) + p2_vec.field_1351 * Math.sin(na));
            float bz = (float) (z1 + p1_vec.field_1350 * Math.cos(na) + p2_vec.field_1350 * Math.sin(na));
            float cx = (float) (x2 + p1_vec.field_1352 * Math.cos(na) + p2_vec.field_1352 * Math.sin(na));
            float cy = (float) (y2 + p1_vec.field_1351 * Math.cos(na) + p2_vec.field_1351 * Math.sin(na));
            float cz = (float) (z2 + p1_vec.field_1350 * Math.cos(na) + p2_vec.field_1350 * Math.sin(na));
            float dx = (float) (x2 + p1_vec.field_1352 * Math.cos(a) + p2_vec.field_1352 * Math.sin(a));
            float dy = (float) (y2 + p1_vec.field_1351 * Math.cos(a) + p2_vec.field_1351 * Math.sin(a));
            float dz = (float) (z2 + p1_vec.field_1350 * Math.cos(a) + p2_vec.field_1350 * Math.sin(a));

            b.method_22918(m, ax, ay, az).method_1336(r1, g1, b1, alpha);
            b.method_22918(m, bx, by, bz).method_1336(r1, g1, b1, alpha);
            b.method_22918(m, cx, cy, cz).method_1336(r2, g2, b2, alpha);
            b.method_22918(m, dx, dy, dz).method_1336(r2, g2, b2, alpha);
        }
    }

    private void drawEntityBox(class_4588 b, Matrix4f m, class_243 cam, class_1297 entity, int alpha) {
        float[] rgb = PearlConfig.getRGB(PearlConfig.trailColor);
        int r = (int) (rgb[0] * 255), g = (int) (rgb[1] * 255), blue = (int) (rgb[2] * 255);
        float tickDelta = class_310.method_1551().method_61966().method_60637(true);

        // Over a 2000 ms period the alpha factor swings between 0.6 and 1.0. With landAlpha 200
        // this gives 120 to 200, and the min below keeps it at 255 or less.
        float pulse = (float) Math.sin((System.currentTimeMillis() % 2000) / 2000.0 * Math.PI * 2);
        int dynamicAlpha = (int) (alpha * (0.8f + pulse * 0.2f));

        class_243 lerpedPos = entity.method_30950(tickDelta);
        // The box is moved by the gap between the interpolated and current position so it follows
        // the rendered entity. It is then moved into camera-relative space and grown by 0.05 so it
        // sits just outside the entity.
        class_238 box = entity.method_5829()
                .method_997(lerpedPos.method_1020(entity.method_19538()))
                .method_997(cam.method_1021(-1.0))
                .method_1014(0.05);

        addBoxVertices(b, m, (float) box.field_1323, (float) box.field_1322, (float) box.field_1321, (float) box.field_1320, (float) box.field_1325, (float) box.field_1324, r, g, blue, Math.min(255, dynamicAlpha));
    }

    private void addBoxVertices(class_4588 b, Matrix4f m, float x1, float y1, float z1, float x2, float y2, float z2, int r, int g, int blue, int a) {
        // The first eight vertices form two four-vertex faces, the bottom at y1 and the top at y2.
        // The four vQuad calls add the x1, x2, z1 and z2 sides, giving six faces in all.
        b.method_22918(m, x1, y1, z1).method_1336(r, g, blue, a);
        b.method_22918(m, x2, y1, z1).method_1336(r, g, blue, a);
        b.method_22918(m, x2, y1, z2).method_1336(r, g, blue, a);
        b.method_22918(m, x1, y1, z2).method_1336(r, g, blue, a);
        b.method_22918(m, x1, y2, z1).method_1336(r, g, blue, a);
        b.method_22918(m, x1, y2, z2).method_1336(r, g, blue, a);
        b.method_22918(m, x2, y2, z2).method_1336(r, g, blue, a);
        b.method_22918(m, x2, y2, z1).method_1336(r, g, blue, a);
        vQuad(b, m, x1, y1, z1, x1, y2, z1, x1, y2, z2, x1, y1, z2, r, g, blue, a);
        vQuad(b, m, x2, y1, z1, x2, y1, z2, x2, y2, z2, x2, y2, z1, r, g, blue, a);
        vQuad(b, m, x1, y1, z1, x2, y1, z1, x2, y2, z1, x1, y2, z1, r, g, blue, a);
        vQuad(b, m, x1, y1, z2, x1, y2, z2, x2, y2, z2, x2, y1, z2, r, g, blue, a);
    }

    private void vQuad(class_4588 b, Matrix4f m, float x1, float y1, float z1, float x2, float y2, float z2, float x3, float y3, float z3, float x4, float y4, float z4, int r, int g, int blue, int a) {
        // Emits the four corners in the order given; callers choose the winding.
        b.method_22918(m, x1, y1, z1).method_1336(r, g, blue, a);
        b.method_22918(m, x2, y2, z2).method_1336(r, g, blue, a);
        b.method_22918(m, x3, y3, z3).method_1336(r, g, blue, a);
        b.method_22918(m, x4, y4, z4).method_1336(r, g, blue, a);
    }

    private void drawLandingMarker(class_4588 b, Matrix4f m, class_243 cam, class_3965 hit, int alpha) {
        // Moves the hit point 0.01 out along the face normal so the marker sits just in front of
        // the block face.
        class_243 p = hit.method_17784().method_1020(cam).method_1019(new class_243(hit.method_17780().method_23955()).method_1021(0.01));
        float s = PearlConfig.landMarkerSize;
        float[] rgb = PearlConfig.getRGB(PearlConfig.landColor);
        int r = (int) (rgb[0] * 255), g = (int) (rgb[1] * 255), blue = (int) (rgb[2] * 255);
        // The quad lies flat on the hit face: in the plane of constant z on a north or south face,
        // of constant x on an east or west face, otherwise of constant y. Each side is 2 × landMarkerSize.
        if (hit.method_17780().method_10166() == class_2350.class_2351.field_11051) {
            vQuad(b, m, (float) p.field_1352 - s, (float) p.field_1351 - s, (float) p.field_1350, (float) p.field_1352 + s, (float) p.field_1351 - s, (float) p.field_1350, (float) p.field_1352 + s, (float) p.field_1351 + s, (float) p.field_1350, (float) p.field_1352 - s, (float) p.field_1351 + s, (float) p.field_1350, r, g, blue, alpha);
        } else if (hit.method_17780().method_10166().method_10179()) {
            vQuad(b, m, (float) p.field_1352, (float) p.field_1351 - s, (float) p.field_1350 - s, (float) p.field_1352, (float) p.field_1351 + s, (float) p.field_1350 - s, (float) p.field_1352, (float) p.field_1351 + s, (float) p.field_1350 + s, (float) p.field_1352, (float) p.field_1351 - s, (float) p.field_1350 + s, r, g, blue, alpha);
        } else {
            vQuad(b, m, (float) p.field_1352 - s, (float) p.field_1351, (float) p.field_1350 - s, (float) p.field_1352 + s, (float) p.field_1351, (float) p.field_1350 - s, (float) p.field_1352 + s, (float) p.field_1351, (float) p.field_1350 + s, (float) p.field_1352 - s, (float) p.field_1351, (float) p.field_1350 + s, r, g, blue, alpha);
        }
    }

    private void drawSphere(class_4588 buffer, Matrix4f matrix, class_243 pos, float radius, int segments) {
        float[] rgb = PearlConfig.getRGB(PearlConfig.sphereColor);
        int r = (int)(rgb[0] * 255), g = (int)(rgb[1] * 255), blue = (int)(rgb[2] * 255), a = 255;
        // segments is used for both directions, so 30 gives 900 quads. Longitude runs from 0 to
        // 2π, and latitude from −π/2 (j = 0, bottom pole) up to π/2. pos must already be relative
        // to the camera.
        for (int i = 0; i < segments; i++) {
            float lng0 = (float) (2 * Math.PI * i / segments);
            float lng1 = (float) (2 * Math.PI * (i + 1) / segments);
            for (int j = 0; j < segments; j++) {
                float lat0 = (float) Math.PI * (-0.5f + (float) j / segments);
                float lat1 = (float) Math.PI * (-0.5f + (float) (j + 1) / segments);
                // Each quad joins two longitudes at two neighbouring latitudes. At the poles,
                // cos(lat) is 0, so two of its corners coincide.
                vQuad(buffer, matrix,
                        (float)(pos.field_1352 + Math.cos(lat0) * Math.cos(lng0) * radius), (float)(pos.field_1351 + Math.sin(lat0) * radius), (float)(pos.field_1350 + Math.cos(lat0) * Math.sin(lng0) * radius),
                        (float)(pos.field_1352 + Math.cos(lat0) * Math.cos(lng1) * radius), (float)(pos.field_1351 + Math.sin(lat0) * radius), (float)(pos.field_1350 + Math.cos(lat0) * Math.sin(lng1) * radius),
                        (float)(pos.field_1352 + Math.cos(lat1) * Math.cos(lng1) * radius), (float)(pos.field_1351 + Math.sin(lat1) * radius), (float)(pos.field_1350 + Math.cos(lat1) * Math.sin(lng1) * radius),
                        (float)(pos.field_1352 + Math.cos(lat1) * Math.cos(lng0) * radius), (float)(pos.field_1351 + Math.sin(lat1) * radius), (float)(pos.field_1350 + Math.cos(lat1) * Math.sin(lng0) * radius), r, g, blue, a);
            }
        }
    }
}
