/*
 * Builds the settings screen for the clock wallpaper and writes each confirmed choice straight
 * into ClockSettings. The eight yes/no rows all go through showPopUp. It maps a row's number to
 * one ClockSettings setter and stores 0 or 1. The color and background rows build their own
 * dialogs, and the date and font rows open separate list screens. Three seek bars load their
 * positions from ClockSettings once in onCreate and save only when a drag ends. Interstitial and
 * banner requests go through AdManager only while Ixtetia_MainActivity.adHelper is non-null.
 */
package ixtetia.digitalclocklivewallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import gms.adx.monetize.AdManager;

import app.clock.ClockSettings;

import ixtetia.digitalclocklivewallpaper.colorpiker.ColorPicker;

/**
 * Its fields are read only inside onCreate and the listeners it creates there, so nothing else
 * depends on their values.
 */
public class Ixtetia_Settings extends Activity {
    /**
     * Each row is found by id in onCreate and gets only a click listener; its text and look come
     * from the ixtetia_settings layout.
     */
    RelativeLayout colorPickerLayout, dateFormatLayout, fontFormatLayout, styleLayout, secondLayout, showDateLayout,
            showDayOfWeekLayout, twelveTwentyFourLayout, glowLayout, neonLayout, batteryLayout, backgroundLayout;
    /**
     * These hold clock size, vertical clock space and horizontal clock space, in that order. Each
     * bar has its own listener that caches its last progress value.
     */
    SeekBar clockSizeSeekBar, clockSpaceSeekBar, clockSpaceHorizontalSeekBar;
    /**
     * This is assigned when the activity object is constructed, before onCreate runs, so the
     * anonymous listeners can pass it to ClockSettings and AdManager without naming
     * Ixtetia_Settings.this.
     */
    Context context = this;

    /**
     * Shows a two-choice dialog for the given setting: 1 seconds, 2 date, 3 day of week, 4 time
     * format, 5 glow, 6 neon, 7 battery, 8 style. The yes view always writes 0 and the no view
     * always writes 1. For any other setting the layout's own texts stay and no click handlers are
     * set, so the dialog can only be cancelled.
     */
    private void showPopUp(int setting, String title, String yes, String no) {
        // A new dialog is built on every call, so listeners bound for one setting never remain on
        // a later popup.
        final Dialog dialog = new Dialog(this);
        // This must come before setContentView below, because Android rejects window features
        // requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background means only what ixtetia_pop_up draws is visible, not the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ixtetia_pop_up);

        // These three ids must exist in ixtetia_pop_up, or the setText calls in the branches throw
        // NullPointerException.
        TextView titleView = dialog.findViewById(R.id.textView1);
        TextView yesView = dialog.findViewById(R.id.textView2);
        TextView noView = dialog.findViewById(R.id.textView3);

        // For example, setting 4 with a tap on the no view, which its caller labels 24Hr Format,
        // stores time format 1, closes the dialog and then requests an interstitial.
        if (setting == 1) {

            titleView.setText(title);
            yesView.setText(yes);
            noView.setText(no);

            // For this setting the yes side carries the ad request. Which side requests one
            // differs from setting to setting.
            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setSecondsVisible(context, 0);
                    dialog.dismiss();
                    // Ads are only requested when Ixtetia_MainActivity.adHelper is non-null. This
                    // screen uses the same check everywhere, and the dialog is dismissed before
                    // the request.
                    if (Ixtetia_MainActivity.adHelper != null) {
                        AdManager.showInterstitial(context);
                    }
                }
            });

            // Choosing no stores 1 and closes the dialog; no ad is requested on this side.
            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setSecondsVisible(context, 1);
                    dialog.dismiss();
                }
            });

        } else if (setting == 2) {
            titleView.setText(title);
            yesView.setText(yes);
            noView.setText(no);

            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setShowDate(context, 0);
                    dialog.dismiss();

                }
            });

            // For the date setting the ad request sits on the no side, the reverse of setting 1.
            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setShowDate(context, 1);
                    dialog.dismiss();
                    if (Ixtetia_MainActivity.adHelper != null) {
                        AdManager.showInterstitial(context);
                    }

                }
            });

        } else if (setting == 3) {
            titleView.setText(title);
            yesView.setText(yes);
            noView.setText(no);

            // Day of week follows the same pattern as seconds: the yes side stores 0 and requests
            // the ad.
            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setShowDayOfWeek(context, 0);
                    dialog.dismiss();
                    if (Ixtetia_MainActivity.adHelper != null) {
                        AdManager.showInterstitial(context);
                    }
                }
            });

            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setShowDayOfWeek(context, 1);
                    dialog.dismiss();
                }
            });

        } else if (setting == 4) {
            titleView.setText(title);
            yesView.setText(yes);
            noView.setText(no);

            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0 is the 12-hour format. Ixtetia_fontselection reads getTimeFormat() == 0 as
                    // 12-hour, so the two must agree.
                    ClockSettings.setTimeFormat(context, 0);
                    dialog.dismiss();

                }
            });

            // This stores 1, which Ixtetia_fontselection previews with the HH:mm pattern.
            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setTimeFormat(context, 1);
                    dialog.dismiss();
                    if (Ixtetia_MainActivity.adHelper != null) {
                        AdManager.showInterstitial(context);
                    }
                }
            });

        } else if (setting == 5) {
            titleView.setText(title);
            yesView.setText(yes);
            noView.setText(no);

            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Glow and neon are written by separate setters, so choosing one here leaves
                    // the other flag unchanged.
                    ClockSettings.setGlow(context, 0);
                    dialog.dismiss();
                    if (Ixtetia_MainActivity.adHelper != null) {
                        AdManager.showInterstitial(context);
                    }
                }
            });

            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setGlow(context, 1);
                    dialog.dismiss();

                }
            });

        } else if (setting == 6) {
            titleView.setText(title);
            yesView.setText(yes);
            noView.setText(no);

            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setNeon(context, 0);
                    dialog.dismiss();

                }
            });

            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setNeon(context, 1);
                    dialog.dismiss();
                    if (Ixtetia_MainActivity.adHelper != null) {
                        AdManager.showInterstitial(context);
                    }
                }
            });

        } else if (setting == 7) {
            titleView.setText(title);
            yesView.setText(yes);
            noView.setText(no);

            // For the battery setting the ad request is on the yes side, and the no side only
            // stores 1.
            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setBattery(context, 0);
                    dialog.dismiss();
                    if (Ixtetia_MainActivity.adHelper != null) {
                        AdManager.showInterstitial(context);
                    }
                }
            });

            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setBattery(context, 1);
                    dialog.dismiss();
                }
            });

        } else if (setting == 8) {
            titleView.setText(title);
            yesView.setText(yes);
            noView.setText(no);

            // The caller titles this row 3D Digital Clock, so yes stores style 0.
            yesView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setStyle(context, 0);
                    dialog.dismiss();

                }
            });

            noView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClockSettings.setStyle(context, 1);
                    dialog.dismiss();
                    if (Ixtetia_MainActivity.adHelper != null) {
                        AdManager.showInterstitial(context);
                    }
                }
            });

        }

        // Back closes the dialog without writing any value. For a setting number with no branch,
        // this is the only way to close it.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Every stored value shown here is read once in this method, so a change made elsewhere while
     * this screen stays open does not move the seek bars.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // This runs before the window is set up and only when adHelper is set, the same guard used
        // for every ad call on this screen.
        if (Ixtetia_MainActivity.adHelper != null) {
            AdManager.prepare(Ixtetia_Settings.this);
        }

        // Both window calls must come before setContentView below, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ixtetia_settings);
        // The banner needs the Ads_Layout container from the inflated layout, so this must follow
        // setContentView.
        if (Ixtetia_MainActivity.adHelper != null) {
            AdManager.showBanner(context, findViewById(R.id.Ads_Layout), 1);
        }

        // A missing id leaves its field null, and the setOnClickListener or setMax call on it
        // below then throws NullPointerException.
        colorPickerLayout = findViewById(R.id.color_piker_layou);
        clockSizeSeekBar = findViewById(R.id.Clock_Size_SeekBar);
        clockSpaceSeekBar = findViewById(R.id.Clock_Space_SeekBar);
        clockSpaceHorizontalSeekBar = findViewById(R.id.Clock_Space_SeekBar_Horizontal);
        dateFormatLayout = findViewById(R.id.Datee_Format_Layou);
        fontFormatLayout = findViewById(R.id.Font_Format_Layou);
        styleLayout = findViewById(R.id.Style_Layou);
        secondLayout = findViewById(R.id.Second_Layou);
        showDateLayout = findViewById(R.id.Show_date_Or_Not_Layou);
        showDayOfWeekLayout = findViewById(R.id.Show_day_of_week_layou);
        twelveTwentyFourLayout = findViewById(R.id.Show_Twelvw_And_TwentyFour_Hr);
        glowLayout = findViewById(R.id.Show_Glow_layou);
        neonLayout = findViewById(R.id.Show_Neon);
        batteryLayout = findViewById(R.id.Show_Bat);
        backgroundLayout = findViewById(R.id.Show_Back);

        // The 75 steps cover sizes from 1.5 at progress 0 up to 9.0 at progress 75, in steps of
        // 0.1.
        clockSizeSeekBar.setMax(75);
        // stored size is progress / 10 + 1.5, so progress is size * 10 - 15
        // Rounding keeps a stored size such as 2.3, whose product with 10 can fall just under 23
        // in binary, from landing on progress 7 instead of 8. A size below 1.5 gives negative
        // progress, which SeekBar clamps to 0.
        clockSizeSeekBar.setProgress(Math.round(ClockSettings.getClockSize(context) * 10) - 15);
        clockSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            // This field is initialized when the listener object is built, which happens after
            // setProgress above, so it starts at the stored size's progress.
            int progress = clockSizeSeekBar.getProgress();

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Example: progress 8 gives 8 / 10.0F = 0.8, plus 1.5 gives 2.3, stored as a
                // float. Saving happens only when a touch ends, not on each step.
                ClockSettings.setClockSize(context, (float) (progress / 10.0F + 1.5));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // fromUser is not checked, so programmatic changes also update the cached value
                // that the next touch end saves.
                progress = progressValue;
            }
        });

        // setMax comes before setProgress because SeekBar clamps progress to its current max,
        // which defaults to 100. For example, a height of 1920 gives a max of 960, so a stored
        // space of 300 is shown as it is and not cut to 100.
        clockSpaceSeekBar.setMax(ClockSettings.getHeight(context) / 2);
        // The cast drops the fraction of the stored float, so 120.7 shows as 120. The whole number
        // then replaces it on the next drag.
        clockSpaceSeekBar.setProgress((int) ClockSettings.getClockSpace(context));
        clockSpaceSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            int progress = clockSpaceSeekBar.getProgress();

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is an int, so the space is always saved as a whole number cast to
                // float.
                ClockSettings.setClockSpace(context, (float) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
            }
        });

        // This uses the same scheme as the vertical bar, bounded by half of getWidth with integer
        // division; for example, a width of 1080 gives a max of 540.
        clockSpaceHorizontalSeekBar.setMax(ClockSettings.getWidth(context) / 2);
        clockSpaceHorizontalSeekBar.setProgress((int) ClockSettings.getClockSpaceHori(context));
        clockSpaceHorizontalSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            int progress = clockSpaceHorizontalSeekBar.getProgress();

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClockSettings.setClockSpaceHori(context, (float) progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
            }
        });

        // The dialog opens with the stored clock color preselected, and only OK writes a color
        // back.
        colorPickerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog = new Dialog(Ixtetia_Settings.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.ixtetia_color);
                // The picker is final so the OK listener can read it when tapped, after the user
                // has changed the selection.
                final ColorPicker colorPicker = dialog.findViewById(R.id.colorPicker);
                colorPicker.setColor(ClockSettings.getColor(context));
                Button okButton = dialog.findViewById(R.id.button);
                Button cancelButton = dialog.findViewById(R.id.Cancel);
                okButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The color is read at tap time, so what is saved is whatever the picker
                        // shows when OK is pressed.
                        ClockSettings.setColor(context, colorPicker.getColor());
                        dialog.dismiss();
                        if (Ixtetia_MainActivity.adHelper != null) {
                            AdManager.showInterstitial(context);
                        }
                    }

                });


                // Cancel and Back both close without saving, leaving the stored color unchanged.
                cancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }

                });

                dialog.setCancelable(true);
                dialog.show();
            }


        });


        dateFormatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial is requested right after startActivity, while the date list is
                // launching, not after the user picks a format.
                startActivity(new Intent(Ixtetia_Settings.this, Ixtetia_dateselection.class));
                if (Ixtetia_MainActivity.adHelper != null) {
                    AdManager.showInterstitial(context);
                }
            }

        });

        fontFormatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This opens the list that stores a font index. Its rows preview the current time
                // and date using the stored formats.
                startActivity(new Intent(Ixtetia_Settings.this, Ixtetia_fontselection.class));
                if (Ixtetia_MainActivity.adHelper != null) {
                    AdManager.showInterstitial(context);
                }
            }

        });

        styleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup row passes its own setting number, and showPopUp keeps the
                // number-to-setter mapping, so a new row also needs a matching branch there.
                showPopUp(8, "3D Digital Clock", "Yes", "No");
            }

        });

        secondLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(1, "Show Second Or Not", "Yes", "No");
            }

        });

        showDateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(2, "Show Date Or Not", "Yes", "No");
            }

        });

        showDayOfWeekLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(3, "Show Day Of Week Or Not", "Yes", "No");
            }

        });

        twelveTwentyFourLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the yes and no labels name the formats, so 12Hr Format stores 0 and 24Hr
                // Format stores 1.
                showPopUp(4, "Time Format", "12Hr Format", "24Hr Format");
            }

        });


        glowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(5, "Clock Glow Effect", "Yes", "No");
            }

        });

        neonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(6, "Clock Neon Effect", "Yes", "No");
            }

        });

        batteryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUp(7, "Show Battery Or Not", "Yes", "No");
            }

        });


        // Offers two backgrounds: plain black, stored as 0, or the clock color, stored as 1.
        backgroundLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(Ixtetia_Settings.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.ixtetia_backgroundselection);
                View blackBackground = dialog.findViewById(R.id.Black_Background);
                View clockBackground = dialog.findViewById(R.id.Clock_Background);


                // The clock option is filled with the stored clock color each time this dialog
                // opens, so it reflects the last color saved through the picker.
                clockBackground.setBackgroundColor(ClockSettings.getColor(context));
                blackBackground.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only the black choice requests an interstitial; the clock-color choice
                        // just stores 1 and closes.
                        ClockSettings.setBackground(context, 0);
                        dialog.dismiss();
                        if (Ixtetia_MainActivity.adHelper != null) {
                            AdManager.showInterstitial(context);
                        }
                    }
                });

                //OnClickListener for Clock Background
                clockBackground.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ClockSettings.setBackground(context, 1);
                        dialog.dismiss();
                    }
                });

                // Back dismisses the dialog without changing the stored background.
                dialog.setCancelable(true);
                dialog.show();
            }
        });
    }

}
