/*
 * Registers a /mitafen config command tree whose save, load, list and delete subcommands pass a
 * name to ConfigManager and answer the command source with colored chat feedback. The tree is
 * added whenever the command registration event fires. Every handler returns 1 whether or not the
 * file operation worked, so success or failure is told only through the message text.
 */
package org.mitafen.mitafen;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;

public class Mitafen implements ModInitializer {
    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // The tree is mitafen, then config, then save, load or delete with a name, or list
            // with no argument. Each name is a Brigadier string argument, so it takes one unquoted
            // word or a quoted phrase that may contain spaces.
            dispatcher.register(class_2170.method_9247("mitafen")
                    .then(class_2170.method_9247("config")
                            .then(class_2170.method_9247("save")
                                    .then(class_2170.method_9244("name", StringArgumentType.string())
                                            .executes(context -> {
                                                String name = StringArgumentType.getString(context, "name");
                                                // save returns false both for a name that would
                                                // leave the config folder and for a write error, and
                                                // both cases give the same error message.
                                                boolean success = ConfigManager.save(name);

                                                // The § codes set chat colors: green on success and
                                                // red on failure.
                                                context.getSource().method_9226(
                                                        () -> class_2561.method_30163(success ? "§a[MitaFen] Config saved: " + name : "§c[MitaFen] Error: Config '" + name + "' couldn't be saved!"),
                                                        false
                                                );
                                                // Returning 1 marks the command as run even when the
                                                // save failed.
                                                return 1;
                                            })
                                    )
                            )
                            .then(class_2170.method_9247("load")
                                    .then(class_2170.method_9244("name", StringArgumentType.string())
                                            .executes(context -> {
                                                String name = StringArgumentType.getString(context, "name");
                                                // load also returns false for a rejected name, a
                                                // file that parses to nothing, or a read error, and
                                                // all of these are reported with the doesn't-exist
                                                // message.
                                                boolean success = ConfigManager.load(name);

                                                if (success) {
                                                    context.getSource().method_9226(
                                                            () -> class_2561.method_30163("§a[MitaFen] Config loaded: " + name),
                                                            false
                                                    );
                                                } else {
                                                    context.getSource().method_9226(
                                                            () -> class_2561.method_30163("§c[MitaFen] Error: Config '" + name + "' doesn't exist!"),
                                                            false
                                                    );
                                                }
                                                return 1;
                                            })
                                    )
                            )
                            .then(class_2170.method_9247("list")
                                    .executes(context -> {
                                        // Names come from the .json files in the folder, in the
                                        // order the file system lists them.
                                        List<String> configs = ConfigManager.getAvailableConfigs();

                                        if (configs.isEmpty()) {
                                            context.getSource().method_9226(
                                                    () -> class_2561.method_30163("§c[MitaFen] Config list is empty."),
                                                    false
                                            );
                                            // Returning here keeps the header line from being sent
                                            // for an empty list.
                                            return 1;
                                        }

                                        context.getSource().method_9226(
                                                () -> class_2561.method_30163("§b[MitaFen] Your configs:"),
                                                false
                                        );

                                        // One message is sent per config, each after the header.
                                        for (String name : configs) {
                                            // Each entry's style carries the full load command,
                                            // with the name wrapped in double quotes so names
                                            // containing spaces still parse as one argument, plus
                                            // a "Click to load" text.
                                            context.getSource().method_9226(
                                                    () -> class_2561.method_43470(" §7- §f" + name)
                                                            .method_27694(style -> style
                                                                    .method_10958(new class_2558(class_2558.class_2559.field_11750, "/mitafen config load \"" + name + "\""))
                                                                    .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_30163("Click to load " + name)))
                                                            ),
                                                    false
                                            );
                                        }
                                        return 1;
                                    })
                            )
                            .then(class_2170.method_9247("delete")
                                    .then(class_2170.method_9244("name", StringArgumentType.string())
                                            .executes(context -> {
                                                String name = StringArgumentType.getString(context, "name");
                                                // delete fails for a rejected or missing name, or
                                                // when the file system refuses the removal.
                                                boolean success = ConfigManager.delete(name);
                                                if (success) {
                                                    context.getSource().method_9226(
                                                            () -> class_2561.method_30163("§6[MitaFen] Config '" + name + "' succesfully deleted."),
                                                            false
                                                    );
                                                } else {
                                                    context.getSource().method_9226(
                                                            () -> class_2561.method_30163("§c[MitaFen] Delete '" + name + "' failed. Maybe it doesn't exist."),
                                                            false
                                                    );
                                                }
                                                return 1;
                                            })
                                    )
                            )
                    )
            );
        });
    }
}
