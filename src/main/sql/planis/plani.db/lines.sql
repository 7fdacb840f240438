-- Constellation figure lines between the stars of stars.sql: start (x0, y0) and end (x1, y1), RA and
-- Dec in radians, as in seizu.db's table.
CREATE TABLE lines (x0 REAL, y0 REAL, x1 REAL, y1 REAL);
INSERT INTO lines VALUES (6.042159, 0.265382, 6.037854, 0.490137); -- Markab - Scheat
INSERT INTO lines VALUES (6.037854, 0.490137, 0.036598, 0.507724); -- Scheat - Alpheratz
INSERT INTO lines VALUES (0.036598, 0.507724, 0.057752, 0.265004); -- Alpheratz - Algenib
INSERT INTO lines VALUES (0.057752, 0.265004, 6.042159, 0.265382); -- Algenib - Markab
INSERT INTO lines VALUES (0.036598, 0.507724, 0.304264, 0.621696); -- Alpheratz - Mirach
INSERT INTO lines VALUES (0.304264, 0.621696, 0.540612, 0.738793); -- Mirach - Almach
INSERT INTO lines VALUES (0.040047, 1.032358, 0.176747, 0.986763); -- Caph - Schedar
