/*
 * The fitness check from the Duel tools: the user enters the floors of one climb and the minutes
 * it took, TrainingCalculator.assessFitness turns them into a level, a pace, calories and a
 * suggested session, and "apply" sends the suggested floors to the Plan tab as ReviewActivity does.
 * Input that is missing or not above zero shows fitness_invalid and hides the result.
 */
package com.solnotro.sportrecord.ui.assessment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solnotro.sportrecord.R
import com.solnotro.sportrecord.data.train.TrainingCalculator
import com.solnotro.sportrecord.data.train.TrainingCalculator.FitnessLevel
import com.solnotro.sportrecord.data.train.TrainingRepository
import com.solnotro.sportrecord.databinding.ViewPageHeaderBinding
import com.solnotro.sportrecord.ui.main.MainActivity
import com.solnotro.sportrecord.util.SystemBars

class AssessmentActivity : AppCompatActivity() {

    /** The floors of the last valid assessment; apply, shown with the result, sends them. */
    private var suggestFloors = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_assessment)
        val header = ViewPageHeaderBinding.bind(findViewById(R.id.page_header))
        SystemBars.applySystemBarInsets(header.header, top = true, horizontal = true)
        SystemBars.applySystemBarInsets(findViewById(R.id.scroll_container), bottom = true, horizontal = true)

        header.tvTitle.setText(R.string.fitness_title)
        header.ivBack.setOnClickListener { finish() }
        header.btnClose.setOnClickListener { finish() }
        findViewById<View>(R.id.btn_calculate).setOnClickListener { assess() }
        findViewById<View>(R.id.btn_apply).setOnClickListener { applySuggestion() }
    }

    private fun assess() {
        val floors = findViewById<EditText>(R.id.et_floors).text.toString().trim().toIntOrNull() ?: 0
        val minutes = findViewById<EditText>(R.id.et_minutes).text.toString().trim().toDoubleOrNull() ?: 0.0
        val card = findViewById<View>(R.id.card_result)
        if (floors <= 0 || minutes <= 0) {
            card.visibility = View.GONE
            Toast.makeText(this, R.string.fitness_invalid, Toast.LENGTH_SHORT).show()
            return
        }
        val result = TrainingCalculator.assessFitness(floors, minutes, TrainingRepository.getProfile())
        val (levelRes, descRes) = when (result.level) {
            FitnessLevel.BEGINNER -> R.string.fitness_level_beginner to R.string.fitness_level_beginner_desc
            FitnessLevel.IMPROVING -> R.string.fitness_level_improving to R.string.fitness_level_improving_desc
            FitnessLevel.SKILLED -> R.string.fitness_level_skilled to R.string.fitness_level_skilled_desc
        }
        findViewById<TextView>(R.id.tv_level).setText(levelRes)
        findViewById<TextView>(R.id.tv_level_desc).setText(descRes)
        findViewById<TextView>(R.id.tv_pace).text = getString(R.string.fitness_pace_format, result.secondsPerFloor)
        findViewById<TextView>(R.id.tv_calories).text = getString(R.string.fitness_calories_format, result.calories)
        findViewById<TextView>(R.id.tv_suggest).text =
            getString(R.string.fitness_suggest_format, result.suggestFloors, result.suggestMinutes)
        suggestFloors = result.suggestFloors
        card.visibility = View.VISIBLE
    }

    private fun applySuggestion() {
        startActivity(
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(MainActivity.EXTRA_TARGET_FLOORS, suggestFloors)
        )
        Toast.makeText(this, getString(R.string.fitness_applied, suggestFloors), Toast.LENGTH_SHORT).show()
        finish()
    }
}
