/*
 * Builds a form for entering height and weight and turns the entry into a BMI category. When
 * IQPerfectBody.info_measuring_system is 0 the form asks for centimetres and kilograms; otherwise
 * it asks for feet, inches and pounds. On the calculate command it parses the fields and rejects
 * bad values with an alert. Valid input is stored as metric height and weight in IQPerfectBody's
 * static fields, mapped to info_status 1 to 6, and the midlet is asked to show the result. The
 * measuring system is read both when building and when calculating, so it must not change while
 * the form is shown.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class BodyInputScreen implements CommandListener, BmiStrings {

    private Command mainCommand;
    private Command unitsCommand;
    private Command calcCommand;
    private TextField heightField;
    private TextField weightField;
    /**
     * Created only in the imperial layout and null in the metric one, where commandAction never
     * reads it.
     */
    private TextField inchesField;
    private IQPerfectBody owner;
    private Form form = new Form(infoTexts[0]);

    public BodyInputScreen(IQPerfectBody midlet, Display display) {
        owner = midlet;
        // In commandAction the EXIT command returns to the main form and the CANCEL command
        // returns to the unit selection.
        mainCommand = new Command(exitLabels[0], Command.EXIT, 2);
        unitsCommand = new Command(backLabels[0], Command.CANCEL, 1);
        calcCommand = new Command(calculateLabels[0], Command.ITEM, 1);
        form.addCommand(mainCommand);
        form.addCommand(calcCommand);
        form.addCommand(unitsCommand);
        // With a maximum size of 3, every entered value stays at or below 999.
        if (IQPerfectBody.info_measuring_system == 0) {
            heightField = new TextField(heightCmLabels[0], "170", 3, TextField.NUMERIC);
            weightField = new TextField(weightKgLabels[0], "70", 3, TextField.NUMERIC);
            form.append(heightField);
            form.append(weightField);
        } else {
            heightField = new TextField(heightFtLabels[0], "5", 3, TextField.NUMERIC);
            inchesField = new TextField(heightInchLabels[0], "6", 3, TextField.NUMERIC);
            weightField = new TextField(weightLbLabels[0], "140", 3, TextField.NUMERIC);
            form.append(heightField);
            form.append(inchesField);
            form.append(weightField);
        }
        form.setCommandListener(this);
        display.setCurrent(form);
    }

    public final void commandAction(Command command, Displayable disp) {
        if (command == mainCommand) {
            owner.showMainForm();
        } else if (command == unitsCommand) {
            owner.showUnitSelect();
        } else if (command == calcCommand) {
            // An empty field leaves its value at 0, which the checks below reject, so blank input
            // raises the alert instead of a parse error.
            int heightCm = 0, weightKg = 0, inches = 0;
            boolean ok = true;
            String errorMessage = invalidDataMessages[0];
            if (IQPerfectBody.info_measuring_system == 0) {
                // both values must be positive
                if (heightField.getString().length() > 0) {
                    heightCm = Integer.parseInt(heightField.getString());
                }
                if (weightField.getString().length() > 0) {
                    weightKg = Integer.parseInt(weightField.getString());
                }

                if (heightCm <= 0 || weightKg <= 0) {
                    ok = false;
                }
            } else {
                // feet and weight must be positive, inches between 0 and 11
                if (heightField.getString().length() > 0) {
                    // In this branch heightCm holds feet and weightKg holds pounds, read from the
                    // same fields as the metric layout.
                    heightCm = Integer.parseInt(heightField.getString());
                }
                if (inchesField.getString().length() > 0) {
                    inches = Integer.parseInt(inchesField.getString());
                }
                if (weightField.getString().length() > 0) {
                    weightKg = Integer.parseInt(weightField.getString());
                }

                if (heightCm <= 0 || weightKg <= 0 || inches > 11 || inches < 0) {
                    ok = false;
                }
            }
            // Every failed check shows the same message, and Alert.FOREVER keeps the alert up
            // until the user dismisses it.
            if (!ok) {
                System.out.println(errorMessage);
                Alert alert = new Alert("IQ Perfect Body");
                alert.setString(errorMessage);
                alert.setTimeout(Alert.FOREVER);
                IQPerfectBody.getDisplay().setCurrent(alert);
            } else {
                // data is valid, calculate the BMI (scaled by 100)
                int bmi = 0;
                if (IQPerfectBody.info_measuring_system == 1) {
                    int heightInches;
                    // Example with 5 ft 6 in and 140 lb: heightInches is 66, stored height is
                    // 66*254/100 = 167 cm, stored weight is 140*45/100 = 63 kg, and bmi is
                    // 140*703*100/4356 = 2259.
                    heightInches = (heightCm * 12) + inches;
                    IQPerfectBody.info_height_in_cm = (heightInches * 254) / 100;
                    IQPerfectBody.info_weight_in_kg = (weightKg * 45) / 100;
                    bmi = ((weightKg * 703 * 100) / (heightInches * heightInches));
                } else {
                    // Computes kg/m² times 100 from centimetres: 70 kg and 170 cm give 70,000,000
                    // / 28,900 = 2422. The three-digit field limit keeps the numerator at most
                    // 999,000,000, inside int range.
                    bmi = (weightKg * 100 * 100 * 100) / (heightCm * heightCm);
                    IQPerfectBody.info_height_in_cm = heightCm;
                    IQPerfectBody.info_weight_in_kg = weightKg;
                }
                // Bands on the scaled value: below 18.50 is status 1, the upper bounds 25, 30, 35
                // and 40 give 2 to 5, and anything higher is 6. Both examples above land in status
                // 2.
                if (bmi < 1850) {
                    IQPerfectBody.info_status = 1;
                } else if (bmi < 2500) {
                    IQPerfectBody.info_status = 2;
                } else if (bmi < 3000) {
                    IQPerfectBody.info_status = 3;
                } else if (bmi < 3500) {
                    IQPerfectBody.info_status = 4;
                } else if (bmi < 4000) {
                    IQPerfectBody.info_status = 5;
                } else {
                    IQPerfectBody.info_status = 6;
                }
                // Status and the metric values are written before showGoodWeight is called.
                owner.showGoodWeight();
            }
        }
    }
}
